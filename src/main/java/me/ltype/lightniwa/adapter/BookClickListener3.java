/*
 * Click listener fixed to one book when it is created; each click hands that book and the clicked
 * view to the adapter's openVolumes.
 */
package me.ltype.lightniwa.adapter;

import android.view.View;

import me.ltype.lightniwa.model.Book;

final class BookClickListener3 implements View.OnClickListener {

  private final BookListAdapter3 adapter;
  private final Book book;

  private BookClickListener3(BookListAdapter3 adapter, Book book) {
    this.adapter = adapter;
    this.book = book;
  }

  public static View.OnClickListener create(BookListAdapter3 adapter, Book book) {
    return new BookClickListener3(adapter, book);
  }

  @Override
  public void onClick(View view) {
    adapter.openVolumes(book, view);
  }
}
