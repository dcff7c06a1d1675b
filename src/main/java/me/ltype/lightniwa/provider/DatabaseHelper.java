/*
 * Creates four tables from the column names and types that each table class declares. On an
 * upgrade it drops them all and builds them again, which loses every stored row. The database name
 * and version come from the application object.
 */
package me.ltype.lightniwa.provider;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import me.ltype.lightniwa.app.LightNiwaApplication;
import me.ltype.lightniwa.db.ColumnDef;
import me.ltype.lightniwa.db.SqlFactory;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The three arrays line up by index: TABLES[1] is volumes, built from COLUMNS[1] and
     * COLUMN_TYPES[1]. A new table needs an entry at the same index in all three.
     */
    private static final String[] TABLES = {"books", "volumes", "chapters", "bookmarks"};
    private static final String[][] COLUMNS = {
            BooksTable.COLUMNS, VolumesTable.COLUMNS, ChaptersTable.COLUMNS, BookmarksTable.COLUMNS
    };
    private static final String[][] COLUMN_TYPES = {
            BooksTable.COLUMN_TYPES, VolumesTable.COLUMN_TYPES, ChaptersTable.COLUMN_TYPES,
            BookmarksTable.COLUMN_TYPES
    };

    public DatabaseHelper(LightNiwaApplication application) {
        super(application, application.databaseName, null, application.databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL(SqlFactory.createTable(true, TABLES[i])
                    .addColumns(ColumnDef.createColumns(COLUMNS[i], COLUMN_TYPES[i]))
                    .toSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL(SqlFactory.dropTable(true, table).toSql());
        }
        // Recreated with the current schema once every table is gone.
        onCreate(db);
    }
}
