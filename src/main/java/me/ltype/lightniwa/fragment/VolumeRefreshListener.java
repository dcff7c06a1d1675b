/*
 * Swipe-to-refresh callback that forwards each refresh to its VolumeFragment's refreshList; the
 * private constructor leaves the static create factory as the only way to build one.
 */
package me.ltype.lightniwa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class VolumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final VolumeFragment fragment;

	private VolumeRefreshListener(VolumeFragment f) {
		fragment = f;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(VolumeFragment f) {
		return new VolumeRefreshListener(f);
	}

	@Override
	public void onRefresh() {
		fragment.refreshList();
	}
}
