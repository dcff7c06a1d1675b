package me.ltype.lightniwa.adapter;

/**
 * Returns the key given at creation along with the response, so the owner can tell which load
 * finished.
 */
final class VolumeLoadListener
        implements com.b.a.w {
    private final UiHandlers owner;
    private final String key;

    private VolumeLoadListener(UiHandlers owner, String key){
        this.owner = owner;
        this.key = key;
    }

    public static com.b.a.w create(UiHandlers owner, String key){
        return new VolumeLoadListener(owner, key);
    }

    @Override
    public void a(Object response) {
        this.owner.onVolumesLoaded(this.key, (String)response);
    }
}
