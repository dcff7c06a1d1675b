/*
 * Searches from the toolbar SearchView and checks SearchActivity. submit sets the query with
 * submit set to true, and the trimmed query must become the toolbar title. results waits until the
 * refresh layout stops refreshing, and then the rows' book names are compared. A match opens
 * VolumeActivity with its book id, and a miss shows the no-result view. A swipe reloads the same
 * results, and the floating button opens book "1".
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.SearchActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class SearchTest extends RunningApp {

    private static void submit(Activity activity, String query) {
        // Idling first lets the toolbar menu with the search item exist before it is looked up.
        // Idling after lets the submitted query be handled.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_with_shadow);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView results(SearchActivity screen) throws Exception {
        RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout);
        // waitUntil sleeps on the real clock and idles the main looper between checks. It fails
        // after 10 seconds.
        waitUntil(() -> !refresh.isRefreshing());
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void queryListsMatchesOrTheNoResultView() throws Exception {
        MainActivity main = launch();
        // The query has leading and trailing spaces, and the title is expected without them.
        submit(main, "  魔法 ");
        SearchActivity screen = opened(main, SearchActivity.class);
        assertEquals("魔法", ((Toolbar) screen.findViewById(R.id.toolbar_with_shadow)).getTitle());
        RecyclerView list = results(screen);
        assertEquals(Arrays.asList("春日的魔法书"), texts(list, R.id.search_book_card_view_name));
        assertEquals(View.GONE, screen.findViewById(R.id.search_list_no_result).getVisibility());
        click(list.getChildAt(0));
        Intent volumes = shadowOf(screen).getNextStartedActivity();
        assertEquals(VolumeActivity.class.getName(), volumes.getComponent().getClassName());
        // The matched row passes its book id "2" as the bookId extra.
        assertEquals("2", volumes.getStringExtra("bookId"));

        // A new query is submitted from the results screen itself, so the list is fetched again
        // after each one.
        submit(screen, "白石");
        list = results(screen);
        assertEquals(Arrays.asList("夏夜与星之歌"), texts(list, R.id.search_book_card_view_name));

        submit(screen, "没有这本书");
        list = results(screen);
        // A query with no match leaves no rows and shows the no-result view.
        assertEquals(Collections.emptyList(), texts(list, R.id.search_book_card_view_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_list_no_result).getVisibility());
    }

    @Test
    public void swipeReloadsFabOpensDefaultBookAndBackReturns() throws Exception {
        MainActivity main = launch();
        submit(main, "轻之庭");
        SearchActivity screen = opened(main, SearchActivity.class);
        RecyclerView list = results(screen);
        // swipe calls the layout's refresh listener directly. The list must come back with the
        // same single match.
        swipe((RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout));
        list = results(screen);
        assertEquals(Arrays.asList("轻之庭新手指南"), texts(list, R.id.search_book_card_view_name));

        click(screen.findViewById(R.id.fab));
        // The floating button opens the default book, id "1".
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("bookId"));

        back(screen);
        assertTrue(screen.isFinishing());
    }
}
