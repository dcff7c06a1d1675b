/*
 * Routes each call to the table that UriHelper matches from the URI and runs it on a LazyDatabase.
 * That LazyDatabase is built with this provider as its DatabaseProvider. getDatabase hands back
 * the writable database of the application's DatabaseHelper.
 */
package me.ltype.lightniwa.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.ltype.lightniwa.app.LightNiwaApplication;
import me.ltype.lightniwa.db.DatabaseProvider;
import me.ltype.lightniwa.db.LazyDatabase;
import me.ltype.lightniwa.db.UriHelper;

/**
 * The books, volumes, chapters and bookmarks tables under authority "lightniwa". An insert
 * replaces the row that it conflicts with.
 */
public class LightNiwaProvider extends ContentProvider implements DatabaseProvider {
    private LazyDatabase database;

    @Override
    public boolean onCreate() {
        // Nothing is opened here; opening happens through getDatabase when it is called.
        database = new LazyDatabase(this);
        return true;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return LightNiwaApplication.from(getContext()).getDatabaseHelper().getWritableDatabase();
    }

    /**
     * Every operation maps the URI the same way, so all four reach the same table for a given URI.
     */
    private static String table(Uri uri) {
        return UriHelper.tableName(UriHelper.matchUri(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // groupBy and having are always null.
        return database.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE deletes the conflicting row and inserts the new one, so saving a volume
        // again overwrites its rows.
        long id = database.insert(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // -1 is SQLite's failure result; otherwise the row id is appended, so id 5 gives the given
        // URI followed by /5.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, selection, selectionArgs);
    }
}
