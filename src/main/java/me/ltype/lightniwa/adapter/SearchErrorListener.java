package me.ltype.lightniwa.adapter;

/**
 * Forwards request failures to the adapter so the refresh indicator still stops.
 */
final class SearchErrorListener
        implements com.b.a.v {
    private final SearchAdapter adapter;

    private SearchErrorListener(SearchAdapter adapter){
        this.adapter = adapter;
    }

    public static com.b.a.v create(SearchAdapter adapter){
        return new SearchErrorListener(adapter);
    }

    @Override
    public void a(com.b.a.ab error) {
        this.adapter.onSearchError(error);
    }
}
