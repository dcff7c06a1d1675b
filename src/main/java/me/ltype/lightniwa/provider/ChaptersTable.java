/*
 * Chapters table schema as parallel arrays; book_id and volume_id link a chapter to its book and
 * volume, and chapter_id is UNIQUE across all rows.
 */
package me.ltype.lightniwa.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface ChaptersTable extends BaseColumns {

  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(LightNiwaContract.CONTENT_URI, "chapters");

  public final static String[] COLUMNS = {
      _ID, "book_id", "volume_id", "chapter_id", "chapter_index", "name"
  };

  public final static String[] COLUMN_TYPES = {
      "INTEGER PRIMARY KEY AUTOINCREMENT",
      "INTEGER",
      "INTEGER",
      "INTEGER UNIQUE",
      "TEXT",
      "TEXT"
  };
}
