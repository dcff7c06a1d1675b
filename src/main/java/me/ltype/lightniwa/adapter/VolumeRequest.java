package me.ltype.lightniwa.adapter;

import java.util.Map;

import me.ltype.lightniwa.util.HttpHeaders;

/**
 * Overrides h() to return the map from HttpHeaders.getHeaders() for volume requests.
 */
class VolumeRequest extends com.b.a.a.o {

    final UiHandlers owner;

    VolumeRequest(UiHandlers owner, int method, String url, com.b.a.w listener, com.b.a.v errorListener){
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map h() {
        return HttpHeaders.getHeaders();
    }
}
