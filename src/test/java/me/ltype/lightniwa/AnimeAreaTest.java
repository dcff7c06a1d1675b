/*
 * Robolectric test of the season screen reached from the drawer's fourth entry. It checks that the
 * pager opens on the current quarter's tab, that each season tab lists its books after a refresh,
 * and that tapping a book starts an activity with its bookId. season selects a tab, runs the main
 * looper so the tab's fragment has a view, refreshes it, waits, and returns the book names shown.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import me.ltype.lightniwa.activity.AnimeAeraActivity;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.fragment.MonthFragment;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class AnimeAreaTest extends RunningApp {

    private static List<String> season(AnimeAeraActivity screen, ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab, false);
        // Runs the main looper's queued work for 100 ms so the newly selected tab's fragment and
        // view exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment month = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) month.getView().findViewById(R.id.refresh_layout);
        swipe(refresh);
        loaded(screen);
        return texts((RecyclerView) month.getView().findViewById(R.id.recyclerView), R.id.book_name);
    }

    /** Waits for every shown tab's answer. */
    private static void loaded(AnimeAeraActivity screen) throws Exception {
        // A fragment without a view counts as finished, so tabs the pager has torn down do not
        // hold up the wait.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f.getView() == null
                        || !((RefreshImmediatelySwipeToRefreshLayout) f.getView().findViewById(R.id.refresh_layout)).isRefreshing()));
    }

    @Test
    public void opensOnTheCurrentQuarterAndListsEachSeason() throws Exception {
        MainActivity main = launch();
        navigate(main, 3);
        AnimeAeraActivity screen = opened(main, AnimeAeraActivity.class);
        loaded(screen);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.volume_pager);
        // Calendar.MONTH starts at 0, so dividing by 3 maps each quarter to a tab; for example,
        // August (7) gives tab 2.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) / 3, pager.getCurrentItem());
        assertEquals("七月", pager.getAdapter().getPageTitle(2));
        assertEquals(true, pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof MonthFragment);

        // A far season chosen before a reload is answered takes the reloading tab's view away first.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RefreshImmediatelySwipeToRefreshLayout reloading =
                (RefreshImmediatelySwipeToRefreshLayout) shown.getView().findViewById(R.id.refresh_layout);
        swipe(reloading);
        // Jumps at least two tabs away: from tab 0 or 1 to tab 3, and from 2 or 3 to tab 0.
        pager.setCurrentItem(pager.getCurrentItem() < 2 ? 3 : 0, false);
        // Passes only if the reloading layout stops refreshing even after its tab has moved off
        // screen.
        waitUntil(() -> !reloading.isRefreshing());

        assertEquals(Arrays.asList("轻之庭新手指南"), season(screen, pager, 0));
        assertEquals(Arrays.asList("春日的魔法书"), season(screen, pager, 1));
        assertEquals(Arrays.asList("夏夜与星之歌"), season(screen, pager, 2));
        // The fourth season has no books, so its list is empty.
        assertEquals(Collections.emptyList(), season(screen, pager, 3));

        // Reloads tab 1 so its list is filled before its first row is tapped; that row's book id
        // is "2".
        season(screen, pager, 1);
        Fragment april = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        click(((RecyclerView) april.getView().findViewById(R.id.recyclerView)).getChildAt(0));
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("bookId"));
    }
}
