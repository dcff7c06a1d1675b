/*
 * Shows the anime collection screen, drawer entry 2, as four pager tabs with one MonthFragment per
 * quarter, each keyed by the quarter's starting month. It opens on the tab for the current
 * quarter. Tab titles come from a string array and go to VolumePagerAdapter together with the
 * fragments. Submitting a search hands the trimmed query to SearchActivity.
 */
package me.ltype.lightniwa.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.VolumePagerAdapter;
import me.ltype.lightniwa.fragment.MonthFragment;
import me.ltype.lightniwa.view.SlidingTabLayout;

public class AnimeAeraActivity extends BaseDrawerActivity {
    private List fragmentList;
    private ViewPager viewPager;
    private VolumePagerAdapter pagerAdapter;
    private String[] tabTitles;
    private SlidingTabLayout tabLayout;
    SearchView searchView;
    private static String logTag = AnimeAeraActivity.class.getSimpleName();

    @Override
    protected int getCurrentNavIndex() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anime_area);

        // Each fragment gets its start month as a string argument; list order here is tab order,
        // so January must stay first and October last to match the quarter index computed below.
        Bundle January = new Bundle();
        January.putString("month", "1");
        Fragment firstFragment = new MonthFragment();
        firstFragment.setArguments(January);

        Bundle April = new Bundle();
        April.putString("month", "4");
        Fragment secondFragment = new MonthFragment();
        secondFragment.setArguments(April);

        Bundle July = new Bundle();
        July.putString("month", "7");
        Fragment thirdFragment = new MonthFragment();
        thirdFragment.setArguments(July);

        Bundle October = new Bundle();
        October.putString("month", "10");
        Fragment fourthFragment = new MonthFragment();
        fourthFragment.setArguments(October);


        fragmentList = new ArrayList<>();
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(fourthFragment);

        // Passed to the adapter together with fragmentList, so keep the titles in the same order
        // as the fragments.
        tabTitles = getResources().getStringArray(R.array.tab_anime_area_name);

        pagerAdapter = new VolumePagerAdapter(getSupportFragmentManager(),fragmentList, tabTitles);

        viewPager = (ViewPager) findViewById(R.id.volume_pager);
        viewPager.setAdapter(pagerAdapter);

        // Calendar.MONTH is zero-based, so integer division by 3 gives the quarter: May is 4 and
        // 4/3 = 1, the April tab; December is 11 and 11/3 = 3, the October tab.
        int current = Calendar.getInstance().get(Calendar.MONTH)/3;

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        Log.e(logTag,String.valueOf(current));
        // Runs after the tab strip is bound to the pager, so the strip follows the selected
        // quarter; the same index is logged at error level just above.
        viewPager.setCurrentItem(current);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // One Intent is built each time the menu is created and reused for every submit, so each
        // search overwrites the previous keyWord extra.
        final Intent intent = new Intent(this, SearchActivity.class);
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submit starts a search.
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                //Here u can get the value "query" which is entered in the search box.
                searchView.onActionViewCollapsed();
                // The search view is collapsed first; the trimmed query travels as keyWord, which
                // SearchActivity shows as its toolbar title.
                intent.putExtra("keyWord",query.trim());
                startActivity(intent);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set after the base onPostCreate has run, so the title lands on the toolbar that
        // getToolbar already registered.
        getToolbar().setTitle(getResources().getString(R.string.menu_item_anime_collection));
    }
}
