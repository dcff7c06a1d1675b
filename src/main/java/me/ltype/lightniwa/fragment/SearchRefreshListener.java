/*
 * Swipe-to-refresh callback that sends every refresh to SearchFragment.refreshList, which rebuilds
 * the results for the stored keyword; only the static create factory builds instances.
 */
package me.ltype.lightniwa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final SearchFragment fragment;

	private SearchRefreshListener(SearchFragment f) {
		fragment = f;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(SearchFragment f) {
		return new SearchRefreshListener(f);
	}

	@Override
	public void onRefresh() {
		fragment.refreshList();
	}
}
