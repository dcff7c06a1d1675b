/*
 * Checks the launcher screen through RunningApp's launch, navigate, click, opened and back
 * helpers. It verifies the pager's two tab titles, the six drawer rows and the profile header read
 * from default shared preferences. Drawer rows 2 to 5 must start their own screens, while row 1
 * and the back key only close the drawer. Each started screen is checked from the intent that
 * Robolectric's shadow recorded for the activity. Some screens are then built from that intent so
 * their contents and back arrow can be checked.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.ltype.lightniwa.activity.AboutUsActivity;
import me.ltype.lightniwa.activity.AnimeAeraActivity;
import me.ltype.lightniwa.activity.LastUpdateActivity;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.ProfileActivity;
import me.ltype.lightniwa.activity.SettingActivity;

public class MainScreenTest extends RunningApp {

    /** Lets the drawer's slide finish: it moves on each frame that draws it. */
    private static void settle(Activity activity) {
        // Only the draw calls matter here, not the pixels, so a 1x1 bitmap is enough for the
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty frames of 16 ms give 640 ms of main-looper time. Each frame draws before the clock
        // advances, so the drawer can compute its next step.
        for (int frame = 0; frame < 40; frame++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void startShowsTabsAndDrawerWithProfileHeader() {
        // The values are written with commit() before launch, so the header already finds them
        // when the activity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("name", "Ayu").putString("email", "ayu@example.com").commit();
        MainActivity main = launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.volume_pager);
        assertEquals("书架", pager.getAdapter().getPageTitle(0));
        assertEquals("最近更新", pager.getAdapter().getPageTitle(1));
        ListView nav = (ListView) main.findViewById(R.id.navListView);
        assertEquals(6, nav.getAdapter().getCount());
        // The adapter count alone does not prove that each row has a view. navigate passes
        // nav.getChildAt(row), so every row must be laid out.
        assertEquals("every row is laid out", 6, nav.getChildCount());
        assertEquals("Ayu", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("ayu@example.com", ((TextView) main.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // Rows 2 to 5 map in order to these four screens. Each pass launches a fresh MainActivity,
        // so each recorded intent comes from that one click.
        Class<?>[] screens = {LastUpdateActivity.class, AnimeAeraActivity.class, SettingActivity.class, AboutUsActivity.class};
        for (int row = 0; row < screens.length; row++) {
            MainActivity main = launch();
            navigate(main, row + 2);
            assertEquals(screens[row].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Row 1 in another screen's drawer must go back to MainActivity. The intent must also
        // carry FLAG_ACTIVITY_CLEAR_TOP, which is tested by masking the flags.
        LastUpdateActivity lastUpdate = opened(launchAndClick(2), LastUpdateActivity.class);
        navigate(lastUpdate, 1);
        Intent home = shadowOf(lastUpdate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Returns the main activity whose last recorded intent came from tapping the given row, ready
     * for opened to read.
     */
    private static MainActivity launchAndClick(int row) {
        MainActivity main = launch();
        navigate(main, row);
        return main;
    }

    @Test
    public void currentRowAndBackOnlyCloseTheDrawer() {
        MainActivity main = launch();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        // Passing false opens the drawer without animation, so it is open at once. Row 1 is the
        // screen already shown.
        drawer.openDrawer(GravityCompat.START, false);
        navigate(main, 1);
        settle(main);
        // No intent may be recorded: tapping the current row must not start anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open must close the drawer and leave the activity running.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void headerOpensProfileAndAboutUsReturns() {
        MainActivity main = launch();
        // The drawer header view opens the profile screen.
        click(main.findViewById(R.id.profileView));
        opened(main, ProfileActivity.class);

        // Row 5 is the about screen. Its text must start with the app name and its toolbar must
        // show the expected title.
        AboutUsActivity about = opened(launchAndClick(5), AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_us_text)).getText().toString().startsWith("LightNiwa"));
        assertEquals("关于我们", ((Toolbar) about.findViewById(R.id.toolbar_with_shadow)).getTitle());
        // Tapping the toolbar's back arrow must finish the screen.
        back(about);
        assertTrue(about.isFinishing());
    }
}
