package me.ltype.lightniwa.adapter;

/**
 * Passes the response to the adapter; a non-String response throws ClassCastException.
 */
final class BookListCallback implements com.b.a.w {

  private final BookListAdapter3 adapter;

  private BookListCallback(BookListAdapter3 adapter) {
    this.adapter = adapter;
  }

  public static com.b.a.w create(BookListAdapter3 adapter) {
    return new BookListCallback(adapter);
  }

  @Override
  public void a(Object o) {
    adapter.parseBookList((String) o);
  }
}
