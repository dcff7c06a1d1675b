/*
 * Base for the app's screens. It registers the layout's toolbar as the action bar and builds a
 * left navigation drawer whose list has a profile header and five entries, routing entry taps to
 * the matching activity. Subclasses report their entry through getCurrentNavIndex: -1 removes the
 * drawer view on resume, and any value is compared with tapped entries. onPostCreate wires the
 * drawer toggle, header, list and optional swipe refresh in that order, and onPostResume sizes the
 * drawer to the screen. Every startActivity call and back press goes through the overrides here,
 * which add slide transitions.
 */
package me.ltype.lightniwa.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.adapter.SelectableChoiceAdapter;
import me.ltype.lightniwa.model.PageInfo;
import me.ltype.lightniwa.util.DeviceUtil;
import me.ltype.lightniwa.view.ScrimInsetsScrollView;

public abstract class BaseDrawerActivity extends AppCompatActivity {
    private static String logTag = BaseDrawerActivity.class.getSimpleName();
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private List navItems;
    /**
     * Parallel tables: index i in titleResIds, iconResIds and navIds describes one drawer entry,
     * so all three must keep the same length and order.
     */
    private static final int[] titleResIds = new int[]{
            R.string.menu_item_bookshelf,
            R.string.menu_item_last_update,
            R.string.menu_item_anime_collection,
            R.string.menu_item_settings,
            R.string.about_us_name
    };
    private static final int[] iconResIds = new int[]{
            R.drawable.ic_bookshelf_24dp,
            R.drawable.ic_last_update_24dp,
            R.drawable.ic_anime_collection_24dp,
            R.drawable.ic_settings_24dp,
            R.drawable.ic_about_us_24dp,
    };
    /**
     * Values passed to navigateToIndex; each equals its own position, and the switch there must
     * have a case for every one.
     */
    private static final int[] navIds = new int[]{
            0,
            1,
            2,
            3,
            4
    };
    private ListView navListView = null;
    /**
     * Created in onCreate; selectNavItem posts delayed navigation on it.
     */
    private Handler handler = null;
    /**
     * Added to both refresh spinner offsets when useStatusBarOffset is true.
     */
    private int progressOffset;
    private boolean useStatusBarOffset = true;
    private int statusBarColor;

    private SwipeRefreshLayout swipeRefresh;
    private ArrayList pendingList = new ArrayList();

    private View[] extraViews = null;

    /**
     * Also the delay selectNavItem waits before starting any entry other than settings.
     */
    private static final int DRAWER_FADE_DURATION = 250; // ms

    /**
     * Guards scheduleRefreshTimeout so that only one timeout runnable is pending at a time;
     * onRefreshFinished clears it.
     */
    private boolean refreshPending;

    /**
     * Clears the pending flag so the next requestRefresh can schedule a new timeout, then stops
     * the spinner.
     */
    final void onRefreshFinished() {
        refreshPending = false;
        setRefreshing(false);
    }

    final void requestRefresh() {
        scheduleRefreshTimeout();
    }

    /**
     * The default of -1 marks a screen with no drawer entry, and adjustDrawerWidth then removes
     * the drawer view. Subclasses return their navIds value.
     */
    protected int getCurrentNavIndex() {
        return -1;
    }

    // func to either start, stop, or make noop (if already started/stopped) the
    // swiperefresh indicator
    protected void setRefreshing(boolean isRefreshing) {
        if (null != swipeRefresh) swipeRefresh.setRefreshing(isRefreshing);
    }

    // true if the drawer is open
    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    // closes the drawer if open
    protected void closeDrawer() {
        if (drawerLayout != null) drawerLayout.closeDrawer(Gravity.START);
    }

    // gets the drawer
    protected DrawerLayout getDrawerLayout() {
        // Looked up once and cached; it is null when the layout has no R.id.drawer, and the
        // callers here check for that.
        if (null == drawerLayout) drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        return drawerLayout;
    }
    // gets the toolbar
    protected Toolbar getToolbar() {
        // On the first call the view is found, registered as the support action bar and given an
        // up button; later calls return the cached view, and a null result is not cached, so the
        // lookup is retried.
        if (null == toolbar) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_with_shadow);
            if (null != toolbar) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        return toolbar;
    }
    protected void scheduleRefreshTimeout() {
        if (!refreshPending) {
            refreshPending = true;
            if (null != swipeRefresh) {
                // Posted on the refresh view for 5000 ms later, so it needs swipeRefresh to be
                // present.
                swipeRefresh.postDelayed(RefreshRunnable.create(this),5000);
            }
        }
    }
    protected void onLoginRequired() {
    }

    protected boolean isLoggedIn() {
        return false;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
            // MainActivity exits without the custom back animation; every other screen plays
            // back_in and back_out.
            if (!(this instanceof MainActivity)) {
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the window draws under a translucent status bar; phones also get a
        // translucent navigation bar, while tablets keep an opaque one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (!DeviceUtil.isTablet()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        handler = new Handler();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        statusBarColor = getResources().getColor(R.color.status_bar_background);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
              //activate actions if drawer toggle is used
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Order matters: setupDrawerToggle finds navListView, which setupHeaderView needs before
        // it adds the header and calls setupNavList.
        setupDrawerToggle();
        setupHeaderView();
        setupRefreshListener();
        updateRefreshOffset();

    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, after onPostCreate, so the toggle and list are already built
        // before the drawer may be removed.
        adjustDrawerWidth();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getToolbar(); // calls findViewById then setSupportActionBar
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every screen opened through this method slides in from the right, including the ones
        // started from drawer navigation.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    private void adjustDrawerWidth() {
        int position = getCurrentNavIndex();
        if (getDrawerLayout() != null) {
            ScrimInsetsScrollView navigationDrawer =
                    (ScrimInsetsScrollView) getDrawerLayout().findViewById(R.id.scrimInsetsScrollView);
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            // The drawer width is the screen width minus the drawer_margin dimension; for example,
            // a 1080 px screen with a 168 px margin gives a 912 px drawer.
            int drawerWidth = (int) (displaySize.x - getResources().getDimension(R.dimen.drawer_margin));
            // A second resume without a nav index finds the drawer already removed.
            if (navigationDrawer != null) {
                ViewGroup.LayoutParams params = navigationDrawer.getLayoutParams();
                params.width = drawerWidth;
            }
            // Remove the drawer on activities without a nav index
            if (position == -1) {
                if (navigationDrawer != null) {
                    ViewGroup parent = (ViewGroup) navigationDrawer.getParent();
                    parent.removeView(navigationDrawer);
                }
                // Clearing the field makes isDrawerOpen and closeDrawer no-ops, though
                // getDrawerLayout will look the DrawerLayout up again on its next call.
                drawerLayout = null;
            }
        }

    }
    private void setupDrawerToggle() {
        if (getDrawerLayout() != null) {
            // The toggle is registered as the drawer listener below; syncState sets its icon to
            // match whether the drawer is open now.
            drawerToggle = new DrawerToggle(
                    this, this, drawerLayout, getToolbar(),
                    R.string.drawer_open_desc, R.string.drawer_close_desc);

            drawerToggle.syncState();
            drawerLayout.setDrawerListener(drawerToggle);
            drawerLayout.setDrawerShadow(R.drawable.nav_drawer_shadow, Gravity.START);
            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.status_bar_background));
            if (toolbar != null) {
                // The toolbar's navigation button opens the drawer; subclasses that set their own
                // listener after super.onPostCreate replace this one.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawer(v);
                    }
                });
            }
            // Setup NavListView
            if (navListView == null) {
                // Found inside the drawer once and cached; setupHeaderView skips all of its work
                // while this is null.
                navListView = (ListView) drawerLayout.findViewById(R.id.navListView);
            }

        }


    }

    private void openDrawer(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }




    /**
     * Starts ProfileActivity through the startActivity override, so it gets the right-slide
     * transition.
     */
    void openProfile(View v) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    private void setupHeaderView() {
        if (navListView != null && drawerLayout != null) {
            // Inflated without a parent; the list supplies layout params when it adds the header.
            View header = getLayoutInflater().inflate(R.layout.layout_nav_header, null, false);
            View profileView = header.findViewById(R.id.profileView);
            if (profileView != null) {
                profileView.setOnClickListener(ClickListener.create(this));
            }
            TextView name = (TextView) header.findViewById(R.id.name);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            TextView email = (TextView) header.findViewById(R.id.email);
            // The avatar image and the click target are the same R.id.profileView view.
            ImageView avatar = (ImageView) header.findViewById(R.id.profileView);
            email.setText(preferences.getString("email", "(邮箱)"));
            name.setText(preferences.getString("name", "(昵称)"));
            // A custom avatar is read from img/custom_avatar.jpg in the app files directory;
            // Drawable.createFromPath returns null if the file cannot be decoded, which leaves the
            // image empty.
            if (preferences.getBoolean("custom_avatar", false)) {
                Drawable drawable = Drawable.createFromPath(getFilesDir() + "/img/custom_avatar.jpg");
                avatar.setImageDrawable(drawable);
            } else {
                avatar.setImageResource(R.drawable.ic_avatar_launcher);
            }

            // The header is added only once; on a later call the freshly inflated and filled
            // header is not attached.
            if (navListView.getHeaderViewsCount() == 0) {
                navListView.addHeaderView(header);
            }
            // The adapter is set after the header is added, so list position 0 is the header and
            // the entries start at 1.
            setupNavList();
        }
    }

    private void setupNavList() {
        navItems = new ArrayList();
        for (int i = 0; i < titleResIds.length; i++) {
            // PageInfo fields are reused as an entry record: total holds the icon, current the
            // title string, and offset the nav id.
            PageInfo item = new PageInfo();
            item.total = iconResIds[i];
            item.current = titleResIds[i];
            item.offset = navIds[i];
            navItems.add(item);
        }
        SelectableChoiceAdapter adapter = new SelectableChoiceAdapter(
                this,
                navItems,
                getCurrentNavIndex()
        );
        navListView.setAdapter(adapter);
        // The list sits inside the scrolling drawer view, so its height is set to fit all of its
        // rows.
        BaseDrawerActivity.setListViewHeightByContent(navListView);
        navListView.setOnItemClickListener(BookItemClickListener.create(this));
    }

    final void handleNavItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the header and does nothing; other positions are shifted down by one, so
        // position 3 reads navItems[2], offset 2, the anime screen.
        if (position != 0) selectNavItem(((PageInfo) navItems.get(position - 1)).offset);
    }
    /**
     * Gives a ListView a fixed height equal to the sum of its rows, its padding and the dividers
     * between rows; it returns without change when there is no adapter. For example, five 48 px
     * rows, 8 px top and bottom padding and 1 px dividers give 240 + 16 + 4 = 260.
     */
    public static void setListViewHeightByContent(ListView listView){

        //获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null){
            return;
        }

        //计算所有子项的高度和
        int totalHeight = 0;
        // After addHeaderView, the adapter that ListView returns wraps the real one and its count
        // includes the header row, so the header is measured too.
        for (int i = 0,len = listAdapter.getCount(); i < len; i++) {  //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup){
                // Rows that are ViewGroups get wrap-content params so that measure(0,0), an
                // unspecified measure, has params to read.
                listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(0,0); //计算子项的宽高
            totalHeight += listItem.getMeasuredHeight();  //计算子项的高度
        }

        totalHeight += listView.getPaddingTop()+listView.getPaddingBottom();

        //设置listview的高度
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight+((listAdapter.getCount()-1) * listView.getDividerHeight());  // listAdapter.getCount() - 1获取分隔符的个数
        listView.setLayoutParams(layoutParams);
    }

    private void selectNavItem(int selected) {
        // Already on the list we are showing
        if (selected == getCurrentNavIndex()) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (requiresLogin(selected) && !isLoggedIn()) {
            onLoginRequired();
        } else {
            if (isSettingsIndex(selected)) {
                // Settings opens at once; other entries wait DRAWER_FADE_DURATION on the handler
                // before starting.
                navigateToIndex(selected);
            } else {
                // Navigate after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateNow(selected);
                    }
                }, DRAWER_FADE_DURATION);
            }
            // The drawer starts closing right away in both cases, while the delayed start is still
            // pending.
            drawerLayout.closeDrawer(Gravity.START);
        }

    }



    private boolean requiresLogin(int navIndex) {
        return false;
    }

    private boolean isSettingsIndex(int navIndex) {
        // Index 3 is the settings entry in the tables and in navigateToIndex.
        return navIndex == 3;
    }

    private void navigateNow(int navIndex) {
        navigateToIndex(navIndex);

    }
    // Change navs, just open the new index activity
    // navIndex corresponds to the titleResIds array index
    private void navigateToIndex(int navIndex) {
        switch (navIndex) {

            case 0:
                // Open activity without passing any data
                Intent iFirstIndex = new Intent(this, MainActivity.class);

                // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                // rather than adding another one on top.
                iFirstIndex.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iFirstIndex);
                break;
            case 1:
                Intent iNewsList = new Intent(this, LastUpdateActivity.class);
                startActivity(iNewsList);
                break;
            case 2:
                Intent iConfig = new Intent(this, AnimeAeraActivity.class);
                startActivity(iConfig);
                break;
            case 3:
                Intent iSetting = new Intent(this, SettingActivity.class);
                startActivity(iSetting);
                break;
            case 4:
                Intent iAbout = new Intent(this, AboutUsActivity.class);
                startActivity(iAbout);
                break;
            // Any other index, such as -1 or -3, starts nothing.
            default:
                break;
        }
    }

    private void setupRefreshListener() {
        if (swipeRefresh != null) {
            // Wired only when a swipeRefresh view is present; otherwise pull-to-refresh is never
            // set up.
            swipeRefresh.setOnRefreshListener(RefreshListener.create(this));

        }
    }

    private void updateRefreshOffset() {
        if (swipeRefresh != null) {
            int listTop = getResources().getDimensionPixelSize(R.dimen.list_top);
            int progressEnd = getResources().getDimensionPixelSize(R.dimen.refresh_progress_end);
            // With listTop 10, progressEnd 60 and an offset of 24, the spinner travels from 34 to
            // 84 px.
            int offset = useStatusBarOffset ? progressOffset : 0;
            swipeRefresh.setProgressViewOffset(false,
                    listTop + offset,
                    progressEnd + offset);
        }
    }
}
