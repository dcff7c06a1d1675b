/*
 * Backs the bookshelf list with books read from the content provider. The constructor fills two
 * static collections, a list in display order and a map keyed by book id, and the row count and
 * binding both read from them. Each bound row looks up its newest volume for a cover image and
 * gets click and long-click listeners that call back into openVolumes and showDeleteDialog.
 * Deleting removes the book's rows from the books, volumes and chapters tables, then drops it from
 * both collections and redraws the list.
 */
package me.ltype.lightniwa.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ltype.lightniwa.R;
import me.ltype.lightniwa.activity.MainActivity;
import me.ltype.lightniwa.activity.VolumeActivity;
import me.ltype.lightniwa.fragment.BookshelfFragment;
import me.ltype.lightniwa.model.Book;
import me.ltype.lightniwa.provider.BooksTable;
import me.ltype.lightniwa.provider.ChaptersTable;
import me.ltype.lightniwa.provider.VolumesTable;
import me.ltype.lightniwa.storage.StoragePaths;

/**
 * 书架适配器
 */
public class BookListAdapter extends RecyclerView.Adapter {
    private static final String TAG = BookListAdapter.class
            .getSimpleName();
    MainActivity activity;
    ContentResolver resolver;

    /**
     * Static, so every adapter instance and any class reading BookListAdapter.books share one
     * list, and building a new adapter replaces its contents.
     */
    public static List books = new ArrayList();

    //书籍id，书籍
    public static Map bookMap = new HashMap();

    /**
     * Requires a MainActivity; any other Activity fails the cast with a ClassCastException.
     */
    public BookListAdapter(Activity activity) {
        this.activity = (MainActivity) activity;

        // initial data
        this.resolver = this.activity.getContentResolver();
        // No selection or sort order is given, so rows arrive in the provider's default order and
        // all books are loaded.
        Cursor c = resolver.query(
                BooksTable.CONTENT_URI, BooksTable.COLUMNS, null, null,
                null);
        // Both collections are refilled from the query, so an empty shelf shows no books. A null or
        // empty result leaves reloadOnResume unchanged.
        books.clear();
        bookMap.clear();
        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                Book book = new Book();

                book.setBookId(c.getString(c.getColumnIndex(
                        "book_id")));
                book.setName(c.getString(c.getColumnIndex(
                        "name")));
                book.setAuthor(c.getString(c.getColumnIndex(
                        "author")));
                book.setIllustrator(c.getString(c.getColumnIndex(
                        "illustrator")));
                book.setPublisher(c.getString(c.getColumnIndex(
                        "publisher")));
                book.setCover(c.getString(c.getColumnIndex(
                        "cover")));
                book.setDescription(c.getString(c.getColumnIndex(
                        "description")));

                books.add(book);
                // With a duplicate book_id, both books stay in the list but the map keeps only the
                // last one read.
                bookMap.put(book.getBookId(), book);
                c.moveToNext();

            }
            BookshelfFragment.reloadOnResume = false;
        }
        // Closed here because each row's values are already copied into Book objects.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    // 卷目录
    final void openVolumes(final Book book, View view) {
        Intent intent = new Intent(this.activity,
                VolumeActivity.class);
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("bookName", book.getName());
        this.activity.startActivity(intent);
    }

    // 删除图书
    final boolean showDeleteDialog(final Book book, final int position, View view) {

        // The anonymous builder subclass captures the book, so the confirm action knows which rows
        // to delete.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(
                R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // One single-element array serves as the where-clause argument for all three
                // tables.
                String[] bookId = new String[]{book.getBookId()};
                resolver.delete(BooksTable.CONTENT_URI, "book_id=?", bookId);
                resolver.delete(VolumesTable.CONTENT_URI, "book_id=?", bookId);
                resolver.delete(ChaptersTable.CONTENT_URI, "book_id=?", bookId);
                // The list and map are updated only after the provider deletes, and
                // notifyDataSetChanged redraws every row because the removed position is not
                // reported.
                books.remove(book);
                bookMap.remove(book.getBookId());
                notifyDataSetChanged();
                super.onPositiveActionClicked(fragment);
            }
        };
        // 内容、标题、确认、取消
        builder.message(book.getName()).title("删除").positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(this.activity.getSupportFragmentManager(), null);

        // Always returns true once the dialog is shown; the deletion itself happens later, only if
        // the positive action is clicked.
        return true;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a SimpleViewHolder.
        SimpleViewHolder svHolder = (SimpleViewHolder) holder;

        // get views
        SimpleDraweeView coverFrescoView = (SimpleDraweeView) svHolder.view
                .findViewById(R.id.book_cover);
        TextView nameText = (TextView) svHolder.view
                .findViewById(R.id.item_name);
        TextView authorText = (TextView) svHolder.view
                .findViewById(R.id.item_author);
        TextView illustratorText = (TextView) svHolder.view
                .findViewById(R.id.item_illustrator);
        TextView publisherText = (TextView) svHolder.view
                .findViewById(R.id.item_publisher);

        Book book = (Book) books.get(position);


            // set book cover from the latest volume
            Cursor volumesCursor = this.resolver.query(
                    VolumesTable.CONTENT_URI, VolumesTable.COLUMNS, "book_id=?",
                    new String[]{book.getBookId()}, "volume_id DESC ");
            try {
                // With no volumes, or with a null cursor, the cover view is left as it was.
                if (volumesCursor != null
                        && volumesCursor.getCount() > 0) {
                    volumesCursor.moveToFirst();

                    String cover = volumesCursor.getString(volumesCursor
                            .getColumnIndex("cover"));
                    Uri uri = Uri.parse("file://" + StoragePaths.bookDir + "/"
                            + book.getBookId() + cover);
                    coverFrescoView.setImageURI(uri);
                }
            } catch (Exception e) {
                // Any failure here is only printed, and the text fields below are still bound.
                e.printStackTrace();
            } finally {
                if (volumesCursor != null && !volumesCursor.isClosed()) {
                    volumesCursor.close();
                }
            }
        

        // set text
        nameText.setText(book.getName());
        authorText.setText(book.getAuthor());
        illustratorText.setText(book.getIllustrator());
        publisherText.setText(book.getPublisher());

        // 设置整个item的点击事件
        svHolder.view.setClickable(true);
        // New listeners are made on every bind so they capture the book now shown in this row.
        svHolder.view.setOnClickListener(BookClickListener2.create(this, book));
        svHolder.view.setLongClickable(true);
        // The position passed is the one at bind time and is not updated if rows move later.
        svHolder.view.setOnLongClickListener(BookLongClickListener.create(this, book, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book, parent, false);
        return new SimpleViewHolder(view);
    }

}
