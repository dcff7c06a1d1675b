package me.ltype.lightniwa.adapter;

import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

class HeadersRequest extends com.b.a.a.o {
  final BookListAdapter2 adapter;

  HeadersRequest(BookListAdapter2 adapter, int method, String url, com.b.a.w listener, com.b.a.v errorListener) {
    super(method, url, listener, errorListener);
    this.adapter = adapter;
  }

  /**
   * Returns the shared map from HttpHeaders.getHeaders() for every request of this type.
   */
  @Override
  public Map h() {
    return HttpHeaders.getHeaders();
  }
}
