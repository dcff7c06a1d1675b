/*
 * Handles search submission on the main screen by collapsing the search view, putting the trimmed
 * query on the prepared intent as "keyWord" and starting it.
 */
package me.ltype.lightniwa.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;

class MainSearchListener implements SearchView.OnQueryTextListener {
	final MainActivity activity;
	final Intent intent;

	MainSearchListener(MainActivity activity, Intent intent) {
		super();

		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		this.activity.searchView.onActionViewCollapsed();

		this.intent.putExtra("keyWord", query.trim());
		this.activity.startActivity(this.intent);

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning true for each keystroke marks the change as handled without filtering
		// anything.
		return true;
	}
}
