/*
 * StringRequest for BookListAdapter2 that sends the header map from HttpHeaders.getHeaders with
 * every request, in place of Volley's default empty headers.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

class HeadersRequest extends StringRequest {
  final BookListAdapter2 adapter;

  HeadersRequest(BookListAdapter2 adapter, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.adapter = adapter;
  }

  @Override
  public Map getHeaders() {
    return HttpHeaders.getHeaders();
  }
}
