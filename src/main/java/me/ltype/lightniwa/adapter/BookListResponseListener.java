/*
 * Volley success callback for BookListAdapter2. The String body from the request is cast and
 * passed to parseBookList, which rebuilds the list.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;

final class BookListResponseListener implements Response.Listener {
    private final BookListAdapter2 adapter;

    private BookListResponseListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(BookListAdapter2 adapter) {
        return new BookListResponseListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        adapter.parseBookList((String) response);
    }
}
