package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Routes any view click to BaseDrawerActivity.openProfile and passes the clicked view through.
 */
final class ClickListener implements View.OnClickListener {
	private final BaseDrawerActivity activity;

	private ClickListener(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(BaseDrawerActivity activity) {
		return new ClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.openProfile(v);
	}
}
