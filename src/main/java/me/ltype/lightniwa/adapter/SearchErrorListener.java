/*
 * Volley error callback for the search request; it forwards the failure to
 * SearchAdapter.onSearchError, which only stops the refresh spinner.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SearchErrorListener
        implements Response.ErrorListener {
    private final SearchAdapter adapter;

    private SearchErrorListener(SearchAdapter adapter){
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(SearchAdapter adapter){
        return new SearchErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.onSearchError(error);
    }
}
