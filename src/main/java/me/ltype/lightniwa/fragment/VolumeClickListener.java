/*
 * Click callback passing every clicked view to its VolumeFragment's onButtonClick; the private
 * constructor leaves the create factory as the only source of instances.
 */
package me.ltype.lightniwa.fragment;

import android.view.View;

final class VolumeClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		fragment.onButtonClick(v);
	}

	private VolumeClickListener(VolumeFragment f) {
		fragment = f;
	}

	public static View.OnClickListener create(VolumeFragment f) {
		return new VolumeClickListener(f);
	}

	private final VolumeFragment fragment;
}
