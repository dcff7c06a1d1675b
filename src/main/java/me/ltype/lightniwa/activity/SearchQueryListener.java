/*
 * On submit, clears focus from the search view, stores the raw query as the activity intent's
 * "keyWord" extra and reloads the search fragment in place.
 */
package me.ltype.lightniwa.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final SearchActivity activity;

	SearchQueryListener(SearchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		this.activity.searchView.clearFocus();
		// The query is not trimmed here, and no new activity starts; the fragment reads the
		// updated intent.
		this.activity.getIntent().putExtra("keyWord", query);
		this.activity.searchFragment.reload();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}
}
