/*
 * Click handler for one search result card: it keeps the adapter and the bound book, and on click
 * passes both to the adapter's openVolume, which opens that book's volumes.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class BookClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;
    private final Book book;

    private BookClickListener(SearchAdapter adapter, Book book){
        this.adapter = adapter;
        this.book = book;
    }

    public static View.OnClickListener create(SearchAdapter action, Book book){
        return new BookClickListener(action, book);
    }

    @Override
    public void onClick(View view) {
        this.adapter.openVolume(this.book,view);
    }
}
