/*
 * Volley success callback for a volume request; it casts the body to String and passes it with the
 * key given when created to UiHandlers.onVolumesLoaded.
 */
package me.ltype.lightniwa.adapter;

import com.android.volley.Response;

final class VolumeLoadListener
        implements Response.Listener {
    private final UiHandlers owner;
    private final String key;

    private VolumeLoadListener(UiHandlers owner, String key){
        this.owner = owner;
        this.key = key;
    }

    public static Response.Listener create(UiHandlers owner, String key){
        return new VolumeLoadListener(owner, key);
    }

    @Override
    public void onResponse(Object response) {
        this.owner.onVolumesLoaded(this.key, (String)response);
    }
}
