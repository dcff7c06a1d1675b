/*
 * Click callback that forwards every clicked view to its SearchFragment's openVolumeOnClick; only
 * the static create factory builds instances.
 */
package me.ltype.lightniwa.fragment;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	private SearchClickListener(SearchFragment f) {
		fragment = f;
	}

	public static View.OnClickListener create(SearchFragment f) {
		return new SearchClickListener(f);
	}

	@Override
	public void onClick(View v) {
		fragment.openVolumeOnClick(v);
	}
}
