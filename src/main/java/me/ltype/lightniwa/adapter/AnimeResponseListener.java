package me.ltype.lightniwa.adapter;

final class AnimeResponseListener implements com.b.a.w {
    private final AnimeBookAdapter adapter;

    private AnimeResponseListener(AnimeBookAdapter adapter) {
        this.adapter = adapter;
    }

    public static com.b.a.w create(AnimeBookAdapter adapter) {
        return new AnimeResponseListener(adapter);
    }

    @Override
    public void a(Object response) {
        // The response is cast to String before parsing. Any other type throws ClassCastException.
        adapter.parseBooks((String) response);
    }
}
