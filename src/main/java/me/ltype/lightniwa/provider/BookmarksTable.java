/*
 * Bookmark table schema as two parallel arrays, with COLUMNS[i] typed by COLUMN_TYPES[i];
 * chapter_id is UNIQUE, so a chapter can hold at most one bookmark row.
 */
package me.ltype.lightniwa.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface BookmarksTable extends BaseColumns {

  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(LightNiwaContract.CONTENT_URI, "bookmarks");

  public final static String[] COLUMNS = {
      _ID, "book_id", "volume_id", "chapter_id", "position", "update_time"
  };

  public final static String[] COLUMN_TYPES = {
      "INTEGER PRIMARY KEY AUTOINCREMENT",
      "TEXT NOT NULL",
      "TEXT NOT NULL",
      "INTEGER UNIQUE",
      "TEXT NOT NULL",
      "INTEGER"
  };
}
