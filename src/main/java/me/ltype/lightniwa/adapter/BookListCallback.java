/*
 * Volley success listener that casts the response to a String and hands it to the adapter's
 * parseBookList; a response that is not a String fails the cast.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;

final class BookListCallback implements Response.Listener {

  private final BookListAdapter3 adapter;

  private BookListCallback(BookListAdapter3 adapter) {
    this.adapter = adapter;
  }

  public static Response.Listener create(BookListAdapter3 adapter) {
    return new BookListCallback(adapter);
  }

  @Override
  public void onResponse(Object o) {
    adapter.parseBookList((String) o);
  }
}
