/*
 * Volley error listener that passes each failed book-list request to the adapter's onLoadError, so
 * network failures end on the same path as an unparsable body.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BookListErrorListener2 implements Response.ErrorListener {

  private final BookListAdapter3 adapter;

  private BookListErrorListener2(BookListAdapter3 adapter) {
    this.adapter = adapter;
  }

  public static Response.ErrorListener create(BookListAdapter3 adapter) {
    return new BookListErrorListener2(adapter);
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    adapter.onLoadError(volleyError);
  }
}
