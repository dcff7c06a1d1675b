package me.ltype.lightniwa.adapter;

import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

class HeaderRequest extends com.b.a.a.o {
	final BookListAdapter3 owner;

	HeaderRequest(BookListAdapter3 owner, int method, String url, com.b.a.w listener, com.b.a.v errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	/**
	 * h() returns the shared header map from HttpHeaders.getHeaders() for every request.
	 */
	@Override
	public Map h() {
		return HttpHeaders.getHeaders();
	}

}
