package me.ltype.lightniwa.adapter;

/**
 * Returns the key given at creation along with the error, so the owner can tell which load failed.
 */
final class VolumeErrorListener
        implements com.b.a.v {
    private final UiHandlers owner;
    private final String key;

    private VolumeErrorListener(UiHandlers owner, String key){
        this.owner = owner;
        this.key = key;
    }

    public static com.b.a.v create(UiHandlers owner, String key){
        return new VolumeErrorListener(owner, key);
    }

    @Override
    public void a(com.b.a.ab error) {
        this.owner.onVolumeError(this.key, error);
    }
}
