package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Any click, whatever the view, leaves the screen through VolumeActivity.navigateBack.
 */
final class VolumeClickListener implements View.OnClickListener {
	private final VolumeActivity activity;

	private VolumeClickListener(VolumeActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(VolumeActivity activity) {
		return new VolumeClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
