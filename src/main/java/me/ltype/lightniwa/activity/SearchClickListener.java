package me.ltype.lightniwa.activity;

import android.view.View;

/**
 * Forwards clicks to SearchActivity.navigateBack with the clicked view and holds only the
 * activity reference.
 */
final class SearchClickListener implements View.OnClickListener {
	private final SearchActivity activity;

	private SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(SearchActivity activity) {
		return new SearchClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack(v);
	}
}
