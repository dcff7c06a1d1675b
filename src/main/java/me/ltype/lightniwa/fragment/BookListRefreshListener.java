/*
 * Swipe-to-refresh callback that forwards each refresh to its BookListFragment's reloadList; the
 * private constructor leaves the static create factory as the only way to build one.
 */
package me.ltype.lightniwa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class BookListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final BookListFragment fragment;

	private BookListRefreshListener(BookListFragment f) {
		fragment = f;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(BookListFragment f) {
		return new BookListRefreshListener(f);
	}

	@Override
	public void onRefresh() {
		fragment.reloadList();
	}
}
