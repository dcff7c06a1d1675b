/*
 * Supplies the SQLiteDatabase that LazyDatabase opens on first use.
 */
package me.ltype.lightniwa.db;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    SQLiteDatabase getDatabase();
}
