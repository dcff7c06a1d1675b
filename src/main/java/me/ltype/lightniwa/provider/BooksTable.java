/*
 * Books table schema as parallel name and type arrays; book_id is INTEGER UNIQUE, so each book id
 * can appear only once, and name must not be null.
 */
package me.ltype.lightniwa.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface BooksTable extends BaseColumns {

  public final static Uri CONTENT_URI =
      Uri.withAppendedPath(LightNiwaContract.CONTENT_URI, "books");

  public final static String[] COLUMNS = {
      _ID, "book_id", "author", "illustrator", "publisher", "name", "cover", "description"
  };

  public final static String[] COLUMN_TYPES = {
      "INTEGER PRIMARY KEY AUTOINCREMENT",
      "INTEGER UNIQUE",
      "TEXT",
      "TEXT",
      "TEXT",
      "TEXT NOT NULL",
      "TEXT",
      "TEXT"
  };
}
