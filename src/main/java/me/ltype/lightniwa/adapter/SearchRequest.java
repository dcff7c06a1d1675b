package me.ltype.lightniwa.adapter;

import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

/**
 * Overrides h() to return the map from HttpHeaders.getHeaders() for the search request.
 */
class SearchRequest extends com.b.a.a.o {

    final SearchAdapter adapter;

    SearchRequest(SearchAdapter adapter, int method, String url, com.b.a.w listener, com.b.a.v errorListener){
        super(method, url, listener, errorListener);
        this.adapter = adapter;
    }

    @Override
    public Map h() {
        return HttpHeaders.getHeaders();
    }
}
