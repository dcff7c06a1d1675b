/*
 * Robolectric tests of the newest-books list in two places: the main activity's last-update tab
 * and the activity opened from the drawer's third entry. Each refreshes, waits until the indicator
 * stops, checks the three book names in the order the server sends them, and checks the bookId
 * that a tapped row passes on. The first test also checks that a failed reload keeps the shown
 * list. The second checks that destroying the activity during a reload still ends the refresh.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import me.ltype.lightniwa.activity.LastUpdateActivity;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.fragment.LastUpdateFragment;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class LastUpdateTest extends RunningApp {

    private static Fragment lastUpdateTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LastUpdateFragment) return fragment;
        }
        throw new AssertionError("no last update tab");
    }

    @Test
    public void tabListsNewestBooksReloadsAndKeepsThemOnFailure() throws Exception {
        MainActivity main = launch();
        Fragment tab = lastUpdateTab(main);
        final RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) tab.getView().findViewById(R.id.refresh_layout);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        swipe(refresh);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("春日的魔法书", "轻之庭新手指南", "夏夜与星之歌"), texts(list, R.id.book_name));

        whileServerFails(() -> {
            swipe(refresh);
            waitUntil(() -> !refresh.isRefreshing());
            return null;
        });
        // A reload that fails must leave the three books already shown in place.
        assertEquals(3, texts(list, R.id.book_name).size());

        click(list.getChildAt(1));
        Intent volumes = shadowOf(main).getNextStartedActivity();
        assertEquals(VolumeActivity.class.getName(), volumes.getComponent().getClassName());
        // Row 1 is 轻之庭新手指南, whose book id is "1".
        assertEquals("1", volumes.getStringExtra("bookId"));
    }

    @Test
    public void drawerScreenListsNewestBooks() throws Exception {
        MainActivity main = launch();
        navigate(main, 2);
        // setup drives the activity through create, start and resume before the views are read.
        ActivityController<LastUpdateActivity> controller = starting(main, LastUpdateActivity.class).setup();
        LastUpdateActivity screen = controller.get();
        final RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        swipe(refresh);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("春日的魔法书", "轻之庭新手指南", "夏夜与星之歌"), texts(list, R.id.book_name));
        assertEquals("青山七海", texts(list, R.id.author).get(0));
        click(list.getChildAt(2));
        // Row 2 is 夏夜与星之歌, whose book id is "3".
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("bookId"));
        // Tapping a row opens the book without starting a refresh.
        assertFalse(refresh.isRefreshing());

        // Leaving the screen before a reload is answered
        swipe(refresh);
        // Destroys the activity while the reload is still pending; the wait below requires the
        // indicator to stop anyway.
        controller.pause().stop().destroy();
        waitUntil(() -> !refresh.isRefreshing());
    }
}
