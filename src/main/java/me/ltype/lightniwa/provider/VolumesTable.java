/*
 * Volumes table schema as parallel name and type arrays; volume_id is UNIQUE, name is NOT NULL,
 * and volume_index is TEXT, so sorting on it compares strings.
 */
package me.ltype.lightniwa.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface VolumesTable extends BaseColumns {

  public static final Uri CONTENT_URI =
      Uri.withAppendedPath(LightNiwaContract.CONTENT_URI, "volumes");

  public final static String[] COLUMNS = {
      _ID, "book_id", "volume_id", "volume_index", "header", "name", "cover", "description"
  };

  public final static String[] COLUMN_TYPES = {
      "INTEGER PRIMARY KEY AUTOINCREMENT",
      "INTEGER",
      "INTEGER UNIQUE",
      "TEXT",
      "TEXT",
      "TEXT NOT NULL",
      "TEXT",
      "TEXT"
  };
}
