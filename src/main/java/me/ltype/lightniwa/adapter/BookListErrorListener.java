package me.ltype.lightniwa.adapter;

final class BookListErrorListener implements com.b.a.v {
    private final BookListAdapter2 adapter;

    private BookListErrorListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static com.b.a.v create(BookListAdapter2 adapter) {
        return new BookListErrorListener(adapter);
    }

    @Override
    public void a(com.b.a.ab error) {
        // Forwards the error unchanged to the adapter's onRequestError.
        adapter.onRequestError(error);
    }
}
