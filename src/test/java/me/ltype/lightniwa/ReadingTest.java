/*
 * Exercises the reader from the chapter list onward. firstVolume downloads the default book's
 * first volume through VolumeTest's helpers. The chapter list's first row then records an intent,
 * and each test builds ReadingActivity from it. pages waits for the loading layout to hide, and
 * slide feeds synthetic touch sequences. Together they check the page count and the single
 * illustration page, the progress percent and the fullscreen toggle on a tap. They also check the
 * second turn needed to cross into the next chapter and the position kept on reopening, in paged
 * and in scroll mode.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import me.ltype.lightniwa.activity.ChapterActivity;
import me.ltype.lightniwa.activity.ReadingActivity;
import me.ltype.lightniwa.activity.VolumeActivity;

public class ReadingTest extends RunningApp {

    /** Downloads the default book's first volume and opens its chapter list. */
    static ChapterActivity firstVolume() throws Exception {
        // Child 0 of the volume list is the default-book text, so child 1 is the first volume. The
        // first tap asks for the download, and runDownload runs it. The second tap, on the now
        // stored volume, opens the chapter list.
        VolumeActivity volumes = VolumeTest.defaultBook(launch());
        click(VolumeTest.volumes(volumes).getChildAt(1));
        VolumeTest.runDownload(volumes);
        click(VolumeTest.volumes(volumes).getChildAt(1));
        return opened(volumes, ChapterActivity.class);
    }

    /**
     * The tests call this again after a chapter switch, to wait for the new chapter's pages before
     * reading them.
     */
    static RecyclerView pages(ReadingActivity reader) throws Exception {
        RecyclerView pages = (RecyclerView) reader.findViewById(R.id.reading_list);
        View loading = reader.findViewById(R.id.loading_layout);
        // The extra 100 ms after the overlay hides lets the list lay out its first pages.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pages;
    }

    static String percent(ReadingActivity reader) {
        return ((TextView) reader.findViewById(R.id.progress_percent)).getText().toString();
    }

    static String title(ReadingActivity reader) {
        return ((TextView) reader.findViewById(R.id.chapter_title)).getText().toString();
    }

    /** A finger from fromX to toX across the middle of the page, as fractions of its width. */
    static void slide(RecyclerView pages, float fromX, float toX) {
        // The touch runs along half the height, with x given as fractions of the width. So 0.8 to
        // 0.2 is a leftward swipe that turns forward, 0.2 to 0.8 turns back, and 0.5 to 0.5 is a
        // tap with no movement.
        float y = pages.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pages.getWidth() * fromX, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pages.getWidth() * toX, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, pages.getWidth() * toX, y, 0));
        // The idle lets the page settle and the progress text update before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Native graphics gives real text measurement. The line-bottom check against the chapter title
     * below relies on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chaptersListInOrderAndOpenPaginatedWithTheIllustration() throws Exception {
        ChapterActivity chapters = firstVolume();
        RecyclerView list = (RecyclerView) chapters.findViewById(R.id.chapter_list);
        assertEquals(Arrays.asList("第一章 书架", "第二章 下载"), texts(list, R.id.chapter_name));
        click(list.getChildAt(0));
        Intent intent = shadowOf(chapters).getNextStartedActivity();
        // The intent carries the id list of the whole volume, in order, not only the tapped
        // chapter.
        assertEquals(Arrays.asList("1001", "1002"), intent.getStringArrayListExtra("chapterIdList"));
        assertEquals(ReadingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the reader is built by hand from the
        // recorded one.
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();

        RecyclerView pages = pages(reader);
        int count = pages.getAdapter().getItemCount();
        assertTrue("pages: " + count, count > 2);
        int illustrations = 0;
        for (int i = 0; i < count; i++) {
            // View type 2 is counted as the illustration page. The volume's one image must yield
            // exactly one.
            if (pages.getAdapter().getItemViewType(i) == 2) illustrations++;
        }
        assertEquals(1, illustrations);
        assertEquals("第一章 书架", title(reader));
        assertEquals("0%", percent(reader));
        assertEquals(View.GONE, reader.findViewById(R.id.loading_layout).getVisibility());
        TextView firstPage = (TextView) pages.getChildAt(0);
        // Adding the top padding to the bottom of the last laid-out line gives the y where the
        // first page's text ends. The title must start at or below it.
        int textBottom = firstPage.getTotalPaddingTop() + firstPage.getLayout().getLineBottom(firstPage.getLineCount() - 1);
        assertTrue("the title covers the text", reader.findViewById(R.id.chapter_title).getTop() >= textBottom);

        slide(pages, 0.8f, 0.2f);
        // One forward turn must show 1/(count-1) formatted as "0%". For example, 5 pages give 1/4
        // = 25%, so the last page, index count-1, shows 100%.
        assertEquals(new java.text.DecimalFormat("0%").format(1.0 / (count - 1)), percent(reader));
        slide(pages, 0.2f, 0.8f);
        assertEquals("0%", percent(reader));

        // Masking with the flag ignores the window's other flags. The reader starts fullscreen, a
        // tap clears it and a second tap sets it again.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(flags, reader.getWindow().getAttributes().flags & flags);
        slide(pages, 0.5f, 0.5f);
        assertEquals(0, reader.getWindow().getAttributes().flags & flags);
        slide(pages, 0.5f, 0.5f);
        assertEquals(flags, reader.getWindow().getAttributes().flags & flags);

        back(chapters);
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void lastPageNeedsASecondTurnAndThePageIsKeptOnReturn() throws Exception {
        ChapterActivity chapters = firstVolume();
        click(((RecyclerView) chapters.findViewById(R.id.chapter_list)).getChildAt(0));
        Intent intent = shadowOf(chapters).getNextStartedActivity();
        ActivityController<ReadingActivity> controller = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
        RecyclerView pages = pages(controller.get());
        int count = pages.getAdapter().getItemCount();
        // count-1 forward turns from page 0 reach the last page.
        for (int i = 1; i < count; i++) slide(pages, 0.8f, 0.2f);
        assertEquals("100%", percent(controller.get()));
        // One more turn at the end only shows the toast and stays in the first chapter. A second
        // turn then moves to the next chapter at 0%.
        slide(pages, 0.8f, 0.2f);
        assertEquals("再次点击切换章节", ShadowToast.getTextOfLatestToast());
        assertEquals("第一章 书架", title(controller.get()));
        slide(pages, 0.8f, 0.2f);
        // The page list is fetched again once the new chapter has loaded.
        pages = pages(controller.get());
        assertEquals("第二章 下载", title(controller.get()));
        assertEquals("0%", percent(controller.get()));

        slide(pages, 0.8f, 0.2f);
        slide(pages, 0.8f, 0.2f);
        String kept = percent(controller.get());
        // The reader is taken through pause, stop and destroy as a real exit would. A new reader
        // is then opened on the second chapter through chapterIndex 1, and it must show the same
        // percent.
        controller.pause().stop().destroy();
        Intent again = new Intent(intent).putExtra("chapterIndex", 1);
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class, again).setup().get();
        pages(reader);
        assertEquals("第二章 下载", title(reader));
        assertEquals(kept, percent(reader));
    }

    @Test
    public void inScrollModeASidewaysSlideSwitchesChapters() throws Exception {
        ChapterActivity chapters = firstVolume();
        // Orientation "1" selects scroll mode. It is committed before the reader is built, so the
        // reader reads it on creation.
        PreferenceManager.getDefaultSharedPreferences(chapters).edit()
                .putString(chapters.getString(R.string.pref_reader_orientation), "1").commit();
        click(((RecyclerView) chapters.findViewById(R.id.chapter_list)).getChildAt(0));
        ReadingActivity reader = Robolectric.buildActivity(ReadingActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();
        RecyclerView pages = pages(reader);
        // Scrolling one screen height must move the progress off 0%. That value is then expected
        // back when this chapter is reopened.
        pages.scrollBy(0, pages.getHeight());
        String kept = percent(reader);
        assertTrue(kept, !kept.equals("0%"));

        // In scroll mode a sideways slide switches chapters rather than pages. It still needs a
        // second slide after the toast.
        slide(pages, 0.8f, 0.2f);
        assertEquals("再次点击切换章节", ShadowToast.getTextOfLatestToast());
        assertEquals("第一章 书架", title(reader));
        slide(pages, 0.8f, 0.2f);
        pages = pages(reader);
        assertEquals("第二章 下载", title(reader));
        assertEquals("0%", percent(reader));
        // A forward switch from the last chapter only shows a toast.
        slide(pages, 0.8f, 0.2f);
        assertEquals("已到最后一章", ShadowToast.getTextOfLatestToast());

        // Two backward slides return to the first chapter, which must restore the scroll percent
        // kept above.
        slide(pages, 0.2f, 0.8f);
        slide(pages, 0.2f, 0.8f);
        pages(reader);
        assertEquals("第一章 书架", title(reader));
        assertEquals(kept, percent(reader));
    }
}
