/*
 * A Runnable that tells the drawer activity its refresh has finished through onRefreshFinished; it
 * is built only through create.
 */
package me.ltype.lightniwa.activity;

final class RefreshRunnable implements Runnable {
	private final BaseDrawerActivity activity;

	private RefreshRunnable(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(BaseDrawerActivity activity) {
		return new RefreshRunnable(activity);
	}

	@Override
	public void run() {
		this.activity.onRefreshFinished();
	}
}
