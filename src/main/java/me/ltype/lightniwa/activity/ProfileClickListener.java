package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Sends clicks to ProfileActivity.navigateBack with the clicked view and holds only the
 * activity reference.
 */
final class ProfileClickListener implements View.OnClickListener {
	private final ProfileActivity activity;

	private ProfileClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ProfileActivity activity) {
		return new ProfileClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
