/*
 * Starts BookServer and builds the activity named by the package manager's launch intent, so the
 * class follows the manifest rather than a hard-coded name. It then prints the toolbar title, the
 * pager tabs with the current one in brackets, the drawer entries and the bookshelf names. The
 * server is stopped at the end, which happens only when nothing above throws.
 */
package me.ltype.lightniwa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ltype.lightniwa.model.PageInfo;
import me.ltype.lightniwa.stub.BookServer;

/**
 * The start: launches the app the way Android would, from the manifest's launcher activity, with
 * the book server's stand-in behind the proxy setting, and prints what the first screen shows.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BookServer server = BookServer.start();
        // Switches SoLoader to its test mode before any activity code runs on the JVM.
        SoLoader.setInTestMode();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar_with_shadow)).getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.volume_pager);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Example: with three tabs A, B and C and B current, this builds " A [B] C".
            tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        }
        System.out.println("Tabs:" + tabs);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.navListView)).getAdapter();
        System.out.println("Drawer:");
        // Starts at 1, so the first drawer row is skipped. Every other row is read as a PageInfo
        // whose current field is a string resource id.
        for (int i = 1; i < rows.getCount(); i++) {
            System.out.println("  " + activity.getString(((PageInfo) rows.getItem(i)).current));
        }
        // Reads the bookshelf list from the pager's first child view.
        RecyclerView shelf = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        System.out.println("Bookshelf: " + (shelf.getChildCount() == 0 ? "(empty)" : ""));
        for (int i = 0; i < shelf.getChildCount(); i++) {
            System.out.println("  " + ((TextView) shelf.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
        server.stop();
    }
}
