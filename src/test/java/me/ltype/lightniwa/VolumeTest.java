/*
 * Opens the default book's volume list from the bookshelf button and runs its download as Android
 * would. The tap asks for DownloaderService, and runDownload builds that service from the recorded
 * intent, starts it and polls UiHandlers.downloading until it clears. The success test checks the
 * list rows, the volume row's dimmed and then full alpha and the progress dialog. It also checks
 * the rows written to the books, volumes and chapters tables and the stored image. The failure
 * test points the download at volume "999" and expects the toast, no rows and no directory, then a
 * list that reloads with three rows.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import me.ltype.lightniwa.activity.ChapterActivity;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.adapter.UiHandlers;
import me.ltype.lightniwa.provider.BooksTable;
import me.ltype.lightniwa.provider.ChaptersTable;
import me.ltype.lightniwa.provider.VolumesTable;
import me.ltype.lightniwa.service.DownloaderService;
import me.ltype.lightniwa.storage.StoragePaths;
import me.ltype.lightniwa.view.RefreshImmediatelySwipeToRefreshLayout;

public class VolumeTest extends RunningApp {

    /** The default book's volumes, opened from the bookshelf's button. */
    static VolumeActivity defaultBook(MainActivity main) throws Exception {
        // The main screen's floating button opens the default book. The screen is returned once
        // its first load stops refreshing.
        click(main.findViewById(R.id.fab));
        VolumeActivity screen = opened(main, VolumeActivity.class);
        RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout);
        waitUntil(() -> !refresh.isRefreshing());
        return screen;
    }

    static RecyclerView volumes(VolumeActivity screen) {
        // The idle lets the list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) screen.findViewById(R.id.volume_tab_list);
    }

    /** Runs the download that the screen asked the service for, as Android would. */
    static void runDownload(VolumeActivity screen) throws Exception {
        // The service request is recorded on the application, not on the activity.
        runDownload(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    static void runDownload(Intent download) throws Exception {
        assertEquals(DownloaderService.class.getName(), download.getComponent().getClassName());
        // Only onStartCommand runs, with flags 0 and start id 1. The end of the download is seen
        // through the static flag, not through the service.
        Robolectric.buildService(DownloaderService.class, download).create().startCommand(0, 1);
        waitUntil(() -> !UiHandlers.downloading);
    }

    private static int count(Uri table, String where, String id) {
        // The id is bound to the "=?" placeholder. For example, count(VolumesTable.CONTENT_URI,
        // "volume_id", "101") counts the rows whose volume_id is "101".
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, where + "=?", new String[]{id}, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void downloadStoresTheVolumeAndOpensItsChapters() throws Exception {
        MainActivity main = launch();
        VolumeActivity screen = defaultBook(main);
        RecyclerView list = volumes(screen);
        // Row 0 holds the default-book text and rows 1 and 2 are volumes. A volume not yet stored
        // is drawn at alpha 0.5.
        assertEquals(3, list.getChildCount());
        assertEquals(main.getString(R.string.default_book_text),
                ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("第一卷 书架与下载", ((TextView) list.getChildAt(1).findViewById(R.id.volume_name)).getText().toString());
        assertEquals(0.5f, list.getChildAt(1).getAlpha(), 0f);

        click(list.getChildAt(1));
        // The tap on the volume shows a dialog. It is found as the last DialogFragment among the
        // support fragments.
        DialogFragment dialog = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) dialog = (DialogFragment) fragment;
        }
        // The speed view is taken before the download runs, because the dialog is removed when the
        // download ends.
        TextView speed = (TextView) dialog.getDialog().findViewById(R.id.speed_text);
        runDownload(screen);
        assertEquals("世界线变动率:1.0000000", speed.getText().toString());
        assertFalse(dialog.isAdded());

        // After the download, one book row, one volume row, two chapter rows and the image file
        // under the book's directory must exist.
        assertEquals(1, count(BooksTable.CONTENT_URI, "book_id", "1"));
        assertEquals(1, count(VolumesTable.CONTENT_URI, "volume_id", "101"));
        assertEquals(2, count(ChaptersTable.CONTENT_URI, "volume_id", "101"));
        assertTrue(new File(StoragePaths.bookDir + "/1/101/img/1.jpg").exists());

        list = volumes(screen);
        // Once stored, the volume row is drawn at full alpha. A tap then opens its chapters with
        // volumeId "101".
        assertEquals(1f, list.getChildAt(1).getAlpha(), 0f);
        click(list.getChildAt(1));
        Intent chapters = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals("101", chapters.getStringExtra("volumeId"));

        // A fresh main screen must list the downloaded book on the shelf.
        main = launch();
        RecyclerView shelf = (RecyclerView) main.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("轻之庭新手指南"), texts(shelf, R.id.item_name));
    }

    @Test
    public void failedDownloadShowsTheToastAndStoresNothing() throws Exception {
        VolumeActivity screen = defaultBook(launch());
        RecyclerView list = volumes(screen);
        // A long click on the second volume asks for its download. The recorded intent's volumeId
        // is replaced with "999" before the service runs it.
        list.getChildAt(2).performLongClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        download.putExtra("volumeId", "999");
        runDownload(download);
        assertEquals("下载失败，服务器可能正在准备数据，请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(VolumesTable.CONTENT_URI, "volume_id", "999"));
        assertFalse(new File(StoragePaths.bookDir + "/1/999").exists());

        // A pull to refresh after the failure must still list the same three rows.
        swipe((RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout));
        RefreshImmediatelySwipeToRefreshLayout refresh =
                (RefreshImmediatelySwipeToRefreshLayout) screen.findViewById(R.id.refresh_layout);
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(3, volumes(screen).getChildCount());
    }
}
