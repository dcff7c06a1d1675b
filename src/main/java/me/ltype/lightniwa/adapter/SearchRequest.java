/*
 * Volley string request that SearchAdapter queues for the search; the response body reaches the
 * given success listener as a String.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

/**
 * Overrides getHeaders() to return the map from HttpHeaders.getHeaders() for the search request.
 */
class SearchRequest extends StringRequest {

    final SearchAdapter adapter;

    SearchRequest(SearchAdapter adapter, int method, String url, Response.Listener listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.adapter = adapter;
    }

    @Override
    public Map getHeaders() {
        return HttpHeaders.getHeaders();
    }
}
