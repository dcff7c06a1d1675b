/*
 * Volley error callback for a volume request; it keeps a key given when created and passes it with
 * the error to UiHandlers.onVolumeError, so the owner gets back the key tied to that request.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolumeErrorListener
        implements Response.ErrorListener {
    private final UiHandlers owner;
    private final String key;

    private VolumeErrorListener(UiHandlers owner, String key){
        this.owner = owner;
        this.key = key;
    }

    public static Response.ErrorListener create(UiHandlers owner, String key){
        return new VolumeErrorListener(owner, key);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.onVolumeError(this.key, error);
    }
}
