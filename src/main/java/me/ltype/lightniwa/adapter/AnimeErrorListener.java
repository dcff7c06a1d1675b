/*
 * Volley error callback for the anime book request. It passes the VolleyError to onRequestError,
 * which stops the spinner and redraws without showing an error.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AnimeErrorListener implements Response.ErrorListener {
    private final AnimeBookAdapter adapter;

    private AnimeErrorListener(AnimeBookAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(AnimeBookAdapter adapter) {
        return new AnimeErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.onRequestError(error);
    }
}
