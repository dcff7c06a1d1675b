package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Sends clicks to SettingActivity.navigateBack with the clicked view and keeps no state
 * besides the activity.
 */
final class SettingClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	private SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(SettingActivity activity) {
		return new SettingClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
