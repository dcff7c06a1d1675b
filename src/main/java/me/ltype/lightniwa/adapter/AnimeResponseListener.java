/*
 * Volley success callback for the anime book request. The String body delivered by StringRequest
 * is cast and handed to parseBooks to rebuild the list.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;

final class AnimeResponseListener implements Response.Listener {
    private final AnimeBookAdapter adapter;

    private AnimeResponseListener(AnimeBookAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(AnimeBookAdapter adapter) {
        return new AnimeResponseListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        adapter.parseBooks((String) response);
    }
}
