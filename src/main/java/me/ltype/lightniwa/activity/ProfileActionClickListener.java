package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Sends clicks to ProfileActivity.saveProfile with the clicked view and keeps no state
 * besides the activity.
 */
final class ProfileActionClickListener implements View.OnClickListener {
	private final ProfileActivity activity;

	private ProfileActionClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ProfileActivity activity) {
		return new ProfileActionClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.saveProfile(v);
	}
}
