/*
 * Two Robolectric checks that need no book server. The bookmarks provider must keep only the
 * latest bookmark for a chapter. PageLoader must split paragraphs into pages by the configured
 * size, give an image path a page of its own and return null when cancelled.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import me.ltype.lightniwa.provider.BookmarksTable;
import me.ltype.lightniwa.util.PageLoader;

@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    @Test
    public void aChapterKeepsOneBookmarkTheLatest() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Positions 3 and then 5 are inserted for the same chapter. The query must find one row,
        // holding "5".
        for (String position : new String[]{"3", "5"}) {
            ContentValues bookmark = new ContentValues();
            bookmark.put("book_id", "1");
            bookmark.put("volume_id", "101");
            bookmark.put("chapter_id", "1001");
            bookmark.put("position", position);
            resolver.insert(BookmarksTable.CONTENT_URI, bookmark);
        }
        Cursor c = resolver.query(BookmarksTable.CONTENT_URI, new String[]{"position"}, "chapter_id = 1001", null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("5", c.getString(0));
        c.close();
    }

    @Test
    public void pagesHoldWhatFitsAndAnIllustrationStandsAlone() {
        // Two lines a page; each paragraph fits on one line.
        PageLoader.configure(RuntimeEnvironment.getApplication(), 10000, 40, 20, 16);
        // "a" and "b" fill the first page's two lines. "c" stands alone because the next entry is
        // an image path, which takes its own page, and "d" starts a new page.
        List pages = new PageLoader().load(Arrays.asList("a", "b", "c", "/7/img/1.jpg", "d"));
        assertEquals(Arrays.asList("a\nb", "c", "/7/img/1.jpg", "d"), pages);

        PageLoader cancelled = new PageLoader();
        // With cancelled set before load, the result must be null.
        cancelled.cancelled = true;
        assertNull(cancelled.load(Arrays.asList("a")));
    }
}
