package me.ltype.lightniwa.adapter;

/**
 * Passes the response, cast to String, to parseBooks.
 */
final class SearchResultListener
        implements com.b.a.w {
    private final SearchAdapter adapter;

    private SearchResultListener(SearchAdapter adapter){
        this.adapter = adapter;
    }

    public static com.b.a.w create(SearchAdapter adapter){
        return new SearchResultListener(adapter);
    }

    @Override
    public void a(Object response) {
        this.adapter.parseBooks((String)response);
    }
}
