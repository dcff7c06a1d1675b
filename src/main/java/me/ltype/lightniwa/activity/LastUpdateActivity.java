/*
 * Shows the latest updates screen, drawer entry 1, from its layout and adds a search action.
 * Searches go to LastUpdateSearchListener together with an Intent aimed at SearchActivity. The
 * toolbar title is set once the base class has set up the drawer.
 */
package me.ltype.lightniwa.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import me.ltype.lightniwa.R;

public class LastUpdateActivity extends BaseDrawerActivity {
    SearchView searchView;

    @Override
    protected int getCurrentNavIndex() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_update);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // One Intent is built each time the options menu is created and shared with the listener
        // for every query.
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        searchView.setOnQueryTextListener(new LastUpdateSearchListener(this, searchIntent));
        return true;

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getToolbar().setTitle(getResources().getString(R.string.menu_item_last_update));
    }
}
