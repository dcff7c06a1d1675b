package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.stub.BookServer;

/**
 * The app as a person starts it: the book server's stand-in behind the proxy setting, then the
 * launcher activity; other screens are opened from the intents that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    static BookServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void hostSetup() {
        SoLoader.setInTestMode();
    }

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("me.ltype.lightniwa");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The activity that from started last, created and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return starting(from, type).setup().get();
    }

    /** The activity that from started last, not yet created. */
    static <T extends Activity> ActivityController<T> starting(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the steps while every answer through the proxy is 503. */
    static void whileServerFails(Callable<?> steps) throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            steps.call();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            failing.stop(0);
        }
    }

    /** What a person's pull on a swipe-refresh layout calls. */
    static void swipe(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of a list's rows under the given id, once the list has drawn them. */
    static List<String> texts(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A tap on a drawer row; the app navigates after the drawer's fade. */
    static void navigate(Activity activity, int row) {
        ListView nav = (ListView) activity.findViewById(R.id.navListView);
        nav.performItemClick(nav.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A tap on the toolbar's back arrow. */
    static void back(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_with_shadow);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
    }

    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
