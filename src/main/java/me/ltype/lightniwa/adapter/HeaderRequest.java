/*
 * A Volley string request that sends the headers from HttpHeaders on every call; the method, URL
 * and both listeners pass straight to StringRequest, and the owning adapter is kept in a field.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

class HeaderRequest extends StringRequest {
	final BookListAdapter3 owner;

	HeaderRequest(BookListAdapter3 owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	/**
	 * getHeaders() returns the shared header map from HttpHeaders.getHeaders() for every request.
	 */
	@Override
	public Map getHeaders() {
		return HttpHeaders.getHeaders();
	}

}
