/*
 * Click listener for one book row. It holds its adapter and book, and on a tap calls openBook,
 * which starts VolumeActivity with that book's id and name.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class AnimeBookClickListener implements View.OnClickListener {
    private final AnimeBookAdapter adapter;
    private final Book book;

    private AnimeBookClickListener(AnimeBookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    public static View.OnClickListener create(AnimeBookAdapter adapter, Book book) {
        return new AnimeBookClickListener(adapter, book);
    }

    @Override
    public void onClick(View view) {
        adapter.openBook(book, view);
    }
}
