/*
 * Handles search submission on the last-update screen: it collapses the search view, stores the
 * trimmed query as the "keyWord" extra on the intent it was given, and starts that intent.
 */
package me.ltype.lightniwa.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;

class LastUpdateSearchListener implements SearchView.OnQueryTextListener {
	final LastUpdateActivity activity;
	final Intent intent;

	LastUpdateSearchListener(LastUpdateActivity activity, Intent intent) {
		super();

		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		this.activity.searchView.onActionViewCollapsed();

		// The same intent object serves every submit, so each new query overwrites the previous
		// keyWord value.
		this.intent.putExtra("keyWord", query.trim());
		this.activity.startActivity(this.intent);

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}
}
