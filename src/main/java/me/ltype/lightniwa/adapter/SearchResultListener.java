/*
 * Volley success callback for the search; it casts the body to String, which matches a
 * StringRequest such as SearchRequest, and passes it to parseBooks.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;

final class SearchResultListener
        implements Response.Listener {
    private final SearchAdapter adapter;

    private SearchResultListener(SearchAdapter adapter){
        this.adapter = adapter;
    }

    public static Response.Listener create(SearchAdapter adapter){
        return new SearchResultListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        this.adapter.parseBooks((String)response);
    }
}
