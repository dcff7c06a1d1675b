/*
 * Volley string request for volume data, built with a UiHandlers owner and the listener pair that
 * receives the String body or the error.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

/**
 * Overrides getHeaders() to return the map from HttpHeaders.getHeaders() for volume requests.
 */
class VolumeRequest extends StringRequest {

    final UiHandlers owner;

    VolumeRequest(UiHandlers owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map getHeaders() {
        return HttpHeaders.getHeaders();
    }
}
