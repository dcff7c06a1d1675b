/*
 * Bookshelf home screen, drawer entry 0, with two pager tabs: the bookshelf and the latest
 * updates. onCreate also initialises ChapterPages, ReaderUtil and Fresco and puts a .nomedia
 * marker in the app directory. onStop stops DownloaderService. Search submits go to
 * MainSearchListener with an Intent for SearchActivity, and leaving this screen with back skips
 * the slide animation that the base class plays for other screens.
 */
package me.ltype.lightniwa.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.VolumePagerAdapter;
import me.ltype.lightniwa.fragment.BookshelfFragment;
import me.ltype.lightniwa.fragment.LastUpdateFragment;
import me.ltype.lightniwa.service.DownloaderService;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.util.ChapterPages;
import me.ltype.lightniwa.util.ReaderUtil;
import me.ltype.lightniwa.view.SlidingTabLayout;

public class MainActivity extends BaseDrawerActivity {
    private List fragmentList;
    private ViewPager viewPager;
    private VolumePagerAdapter pagerAdapter;
    private String[] tabTitles;

    SearchView searchView;
    private static String logTag = MainActivity.class.getSimpleName();

    private SharedPreferences preferences;

    @Override
    protected int getCurrentNavIndex() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keep this array in the same order as fragmentList below: bookshelf first, then latest
        // updates.
        tabTitles = getResources().getStringArray(R.array.tab_name);

        fragmentList = new ArrayList<>();
        fragmentList.add(new BookshelfFragment());
        fragmentList.add(new LastUpdateFragment());

        pagerAdapter = new VolumePagerAdapter(getSupportFragmentManager(),fragmentList, tabTitles);

        viewPager = (ViewPager) findViewById(R.id.volume_pager);
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);

        ChapterPages.init(this);
        ReaderUtil.init(this, false);
        Fresco.initialize(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
         // Calls this class's own empty private method, not the base method of the same name,
         // which the base class still runs from onPostCreate.
         setupDrawerToggle();
        // A .nomedia file makes the Android media scanner skip this directory and its children.
        // createNewFile throws IOException if the iLight directory does not exist yet, and the
        // error is only printed.
        File f = new File(StoragePaths.appDir, ".nomedia");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        com.d.a.b_2.a(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {



            getMenuInflater().inflate(R.menu.menu_search, menu);
            // Get the SearchView and set the searchable configuration
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            final Intent searchIntent = new Intent(this, SearchActivity.class);
            searchView.setOnQueryTextListener(new MainSearchListener(this, searchIntent));
            return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.d.a.b_2.a(this);

    }
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.d.a.b_2.b(this);
        setupDrawerToggle();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stopped whenever this screen is no longer visible, including when another screen of the
        // app opens over it.
        stopService(new Intent(this, DownloaderService.class));
    }

    private void setupDrawerToggle() {
    }
}
