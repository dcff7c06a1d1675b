package me.ltype.lightniwa.adapter;

/**
 * Sends a failed load to the adapter, which posts the same message as a successful one.
 */
final class BookListErrorListener2 implements com.b.a.v {

  private final BookListAdapter3 adapter;

  private BookListErrorListener2(BookListAdapter3 adapter) {
    this.adapter = adapter;
  }

  public static com.b.a.v create(BookListAdapter3 adapter) {
    return new BookListErrorListener2(adapter);
  }

  @Override
  public void a(com.b.a.ab volleyError) {
    adapter.onLoadError(volleyError);
  }
}
