/*
 * Click listener that keeps a BookListAdapter2 and one book. On each tap it calls the adapter's
 * openBook with that book and the clicked view.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class BookListItemClickListener implements View.OnClickListener {
    private final BookListAdapter2 adapter;
    private final Book book;

    private BookListItemClickListener(BookListAdapter2 adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    public static View.OnClickListener create(BookListAdapter2 adapter, Book book) {
        return new BookListItemClickListener(adapter, book);
    }

    @Override
    public void onClick(View view) {
        adapter.openBook(book, view);
    }
}
