/*
 * Search results screen reached with the query in the keyWord extra, which becomes the toolbar
 * title; the results live in the SearchFragment declared in its layout. Its own search box sends
 * new queries to SearchQueryListener. A nav index of -3 keeps the base drawer without matching any
 * entry, and the toolbar's back arrow replaces the drawer opener after the base onPostCreate.
 */
package me.ltype.lightniwa.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.fragment.SearchFragment;

public class SearchActivity extends BaseDrawerActivity {
    private static final String logTag = SearchActivity.class.getSimpleName();
    SearchFragment searchFragment;
    SearchView searchView;

    @Override
    protected int getCurrentNavIndex() {
        return -3;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment comes from the layout under R.id.search_result, so it exists once
        // setContentView returns; the cast fails if that id holds another fragment type.
        searchFragment = (SearchFragment) fm.findFragmentById(R.id.search_result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Unlike the other screens, no Intent is built here; only this activity is passed to the
        // listener.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();

        toolbar.setTitle(getIntent().getStringExtra("keyWord"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // Set after the base onPostCreate, so it replaces the drawer-opening listener.
        toolbar.setNavigationOnClickListener(SearchClickListener.create(this));
    }

    void navigateBack(View v) {
        onBackPressed();
    }

}
