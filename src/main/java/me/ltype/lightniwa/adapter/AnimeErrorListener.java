package me.ltype.lightniwa.adapter;

final class AnimeErrorListener implements com.b.a.v {
    private final AnimeBookAdapter adapter;

    private AnimeErrorListener(AnimeBookAdapter adapter) {
        this.adapter = adapter;
    }

    public static com.b.a.v create(AnimeBookAdapter adapter) {
        return new AnimeErrorListener(adapter);
    }

    @Override
    public void a(com.b.a.ab error) {
        // Forwards the error unchanged to the adapter's onRequestError.
        adapter.onRequestError(error);
    }
}
