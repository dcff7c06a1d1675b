/*
 * Volley error callback for BookListAdapter2's request. It forwards the VolleyError unchanged to
 * the adapter's onRequestError.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BookListErrorListener implements Response.ErrorListener {
    private final BookListAdapter2 adapter;

    private BookListErrorListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(BookListAdapter2 adapter) {
        return new BookListErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.onRequestError(error);
    }
}
