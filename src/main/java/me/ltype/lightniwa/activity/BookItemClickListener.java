/*
 * Wraps one drawer activity so a list view can report item clicks to it; instances come only from
 * the static create factory, and the stored activity never changes after construction.
 */
package me.ltype.lightniwa.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards every list item click, with all four arguments unchanged, to
 * BaseDrawerActivity.handleNavItemClick.
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {
	private final BaseDrawerActivity activity;

	private BookItemClickListener(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public static AdapterView.OnItemClickListener create(BaseDrawerActivity activity) {
		return new BookItemClickListener(activity);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.handleNavItemClick(parent, view, position, id);
	}
}
