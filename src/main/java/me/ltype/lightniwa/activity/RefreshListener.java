/*
 * Bridges a swipe-to-refresh gesture to the drawer activity: each pull calls requestRefresh, and
 * because the constructor is private, create is the only way to build one.
 */
package me.ltype.lightniwa.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final BaseDrawerActivity activity;

	private RefreshListener(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(BaseDrawerActivity activity) {
		return new RefreshListener(activity);
	}

	@Override
	public void onRefresh() {
		this.activity.requestRefresh();
	}
}
