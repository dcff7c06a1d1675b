/*
 * Swipe-to-refresh callback that sends each refresh to its MonthFragment's reloadList; only the
 * static create factory builds instances.
 */
package me.ltype.lightniwa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class MonthRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final MonthFragment fragment;

	private MonthRefreshListener(MonthFragment f) {
		fragment = f;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(MonthFragment f) {
		return new MonthRefreshListener(f);
	}

	@Override
	public void onRefresh() {
		fragment.reloadList();
	}
}
