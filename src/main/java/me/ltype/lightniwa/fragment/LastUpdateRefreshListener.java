/*
 * Swipe-to-refresh callback that forwards every refresh to its LastUpdateFragment's reloadList;
 * the private constructor leaves the static create factory as the only way to get one.
 */
package me.ltype.lightniwa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class LastUpdateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final LastUpdateFragment fragment;

	private LastUpdateRefreshListener(LastUpdateFragment f) {
		fragment = f;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(LastUpdateFragment f) {
		return new LastUpdateRefreshListener(f);
	}

	@Override
	public void onRefresh() {
		fragment.reloadList();
	}
}
