/*
 * Robolectric tests for the bookshelf tab. store writes one book, one volume and one chapter
 * through the content resolver, and the app is then launched again so the shelf shows them. The
 * tests check each row's name and author and the intents started by a row tap and by the fab. They
 * also check that confirming a long-press delete removes the book's rows from all three tables,
 * while cancelling keeps them.
 */
package me.ltype.lightniwa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.Test;

import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.fragment.BookshelfFragment;
import me.ltype.lightniwa.provider.BooksTable;
import me.ltype.lightniwa.provider.ChaptersTable;
import me.ltype.lightniwa.provider.VolumesTable;

public class BookshelfTest extends RunningApp {

    private static void store(ContentResolver resolver, String bookId, String name) {
        ContentValues book = new ContentValues();
        book.put("book_id", bookId);
        book.put("name", name);
        book.put("author", "author " + bookId);
        resolver.insert(BooksTable.CONTENT_URI, book);
        ContentValues volume = new ContentValues();
        volume.put("book_id", bookId);
        // Ids are built from the book id: book "7" gets volume "71" and chapter "711", which links
        // the three rows through book_id and volume_id.
        volume.put("volume_id", bookId + "1");
        volume.put("name", "volume");
        volume.put("cover", "/" + bookId + "1/cover.jpg");
        resolver.insert(VolumesTable.CONTENT_URI, volume);
        ContentValues chapter = new ContentValues();
        chapter.put("book_id", bookId);
        chapter.put("volume_id", bookId + "1");
        chapter.put("chapter_id", bookId + "11");
        resolver.insert(ChaptersTable.CONTENT_URI, chapter);
    }

    /**
     * Returns the list of the first BookshelfFragment found, and fails the test when the activity
     * has none.
     */
    private static RecyclerView shelf(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookshelfFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no bookshelf");
    }

    private static String name(RecyclerView shelf, int row) {
        return ((TextView) shelf.getChildAt(row).findViewById(R.id.item_name)).getText().toString();
    }

    /**
     * Counts the rows in a table for one book_id and closes the cursor before returning.
     */
    private static int rows(ContentResolver resolver, Uri table, String bookId) {
        Cursor c = resolver.query(table, null, "book_id=?", new String[]{bookId}, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void shelfListsStoredBooksAndOpensTheirVolumes() {
        MainActivity main = launch();
        store(main.getContentResolver(), "7", "Seven");
        // Launches again after storing, so the shelf is built from the new rows.
        main = launch();
        RecyclerView shelf = shelf(main);
        assertEquals(1, shelf.getChildCount());
        assertEquals("Seven", name(shelf, 0));
        assertEquals("author 7", ((TextView) shelf.getChildAt(0).findViewById(R.id.item_author)).getText().toString());

        click(shelf.getChildAt(0));
        Intent volumes = shadowOf(main).getNextStartedActivity();
        assertEquals(VolumeActivity.class.getName(), volumes.getComponent().getClassName());
        assertEquals("7", volumes.getStringExtra("bookId"));
        assertEquals("Seven", volumes.getStringExtra("bookName"));

        // The fab is looked up from the list's grandparent view.
        click(((View) shelf.getParent().getParent()).findViewById(R.id.fab));
        Intent defaultBook = shadowOf(main).getNextStartedActivity();
        // The fab opens the default book: id "1", with the name from default_book_text.
        assertEquals("1", defaultBook.getStringExtra("bookId"));
        assertEquals(main.getString(R.string.default_book_text), defaultBook.getStringExtra("bookName"));
    }

    private static DialogFragment longPress(MainActivity main, RecyclerView shelf, int row) {
        shelf.getChildAt(row).performLongClick();
        // Runs the main looper so the dialog fragment is added before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return (DialogFragment) fragment;
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void deleteRemovesTheBookAndCancelKeepsIt() {
        MainActivity main = launch();
        ContentResolver resolver = main.getContentResolver();
        store(resolver, "7", "Seven");
        store(resolver, "8", "Eight");
        main = launch();
        RecyclerView shelf = shelf(main);
        assertEquals(2, shelf.getChildCount());

        DialogFragment dialog = longPress(main, shelf, 0);
        // The negative action cancels; both rows and book 7's database row must remain.
        click(((Dialog) dialog.getDialog()).findViewById(Dialog.ACTION_NEGATIVE));
        assertEquals(2, shelf.getChildCount());
        assertEquals(1, rows(resolver, BooksTable.CONTENT_URI, "7"));

        dialog = longPress(main, shelf, 0);
        click(((Dialog) dialog.getDialog()).findViewById(Dialog.ACTION_POSITIVE));
        // Measuring and laying out again at 480 by 800 makes the RecyclerView rebind its children
        // after the delete, so the child count matches the remaining data.
        shelf.measure(0, 0);
        shelf.layout(0, 0, 480, 800);
        assertEquals(1, shelf.getChildCount());
        assertEquals("Eight", name(shelf, 0));
        assertEquals(0, rows(resolver, BooksTable.CONTENT_URI, "7"));
        // Deleting book 7 also removes its volume and chapter rows, while book 8 is left alone.
        assertEquals(0, rows(resolver, VolumesTable.CONTENT_URI, "7"));
        assertEquals(0, rows(resolver, ChaptersTable.CONTENT_URI, "7"));
        assertEquals(1, rows(resolver, BooksTable.CONTENT_URI, "8"));

        // A delete made directly through the resolver also shows up: the next launch has an empty
        // shelf.
        resolver.delete(BooksTable.CONTENT_URI, "book_id=?", new String[]{"8"});
        assertEquals(0, shelf(launch()).getChildCount());
    }
}
