package me.ltype.lightniwa.adapter;

final class BookListResponseListener implements com.b.a.w {
    private final BookListAdapter2 adapter;

    private BookListResponseListener(BookListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static com.b.a.w create(BookListAdapter2 adapter) {
        return new BookListResponseListener(adapter);
    }

    @Override
    public void a(Object response) {
        // The response is cast to String before parsing. Any other type throws ClassCastException.
        adapter.parseBookList((String) response);
    }
}
