/*
 * Click listener that ties one book to a BookListAdapter and forwards each tap, together with the
 * clicked view, to that adapter's openVolumes.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class BookClickListener2 implements View.OnClickListener {
    private final BookListAdapter adapter;
    private final Book book;

    private BookClickListener2(BookListAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    public static View.OnClickListener create(BookListAdapter adapter, Book book) {
        return new BookClickListener2(adapter, book);
    }

    @Override
    public void onClick(View view) {
        adapter.openVolumes(book, view);
    }
}
