/*
 * Long-click listener that carries a book and the position it was bound at, and asks the
 * BookListAdapter to show a delete dialog. The adapter's boolean is returned as is, so true marks
 * the long click as consumed.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class BookLongClickListener implements View.OnLongClickListener {
    private final BookListAdapter adapter;
    private final Book book;
    private final int position;

    private BookLongClickListener(BookListAdapter adapter, Book book, int position) {
        this.adapter = adapter;
        this.book = book;
        this.position = position;
    }

    public static View.OnLongClickListener create(BookListAdapter adapter, Book book, int position) {
        return new BookLongClickListener(adapter, book, position);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter.showDeleteDialog(book, position, view);
    }
}
