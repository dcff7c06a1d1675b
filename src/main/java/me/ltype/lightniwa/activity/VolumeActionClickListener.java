package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Any click calls VolumeActivity.navigateBack with the clicked view and holds only the activity
 * reference.
 */
final class VolumeActionClickListener implements View.OnClickListener {
	private final VolumeActivity activity;

	private VolumeActionClickListener(VolumeActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(VolumeActivity activity) {
		return new VolumeActionClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
