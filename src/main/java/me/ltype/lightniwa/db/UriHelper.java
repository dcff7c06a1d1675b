/*
 * Maps content URIs under the lightniwa authority to numeric codes, and maps those codes back to
 * table names. It also joins values into delimited text. matchUri and tableName share the same
 * four codes, so a matched URI's code can be turned into its table name.
 */
package me.ltype.lightniwa.db;

import android.content.UriMatcher;
import android.net.Uri;

import me.ltype.lightniwa.storage.StoragePaths;

public class UriHelper implements StoragePaths {
    private final static UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("lightniwa", "books", 1);
        uriMatcher.addURI("lightniwa", "volumes", 2);
        uriMatcher.addURI("lightniwa", "chapters", 3);
        uriMatcher.addURI("lightniwa", "bookmarks", 11);
    }

    /**
     * A null URI gives -1, the same value UriMatcher.NO_MATCH returns for an unknown path.
     */
    public static int matchUri(Uri uri) {
        return uri == null ? -1 : uriMatcher.match(uri);
    }

    public static Uri attachId(int id, Uri uri) {
        return uri;
    }


    /**
     * Any code other than the four registered ones returns null.
     */
    public static String tableName(int id) {
        switch (id) {
            case 3:
                return "chapters";
            case 1:
                return "books";
            case 2:
                return "volumes";
            case 11:
                return "bookmarks";
        }

        return null;
    }

    private static String valueToString(Object arg) {
        if (arg instanceof SqlPart) {
            return ((SqlPart) arg).toSql();
        }

        return arg != null ? arg.toString() : null;
    }

    /**
     * Values that render as null are skipped without leaving extra separators; {"a", null, "b"}
     * with ',' and space true gives "a, b".
     */
    public static String joinValues(Object[] values, char dot, boolean space) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            String text = valueToString(values[i]);
            if (text == null) continue;
            if (builder.length() > 0) builder.append(space ? (dot + " ") : dot);
            builder.append(text);
        }

        return builder.toString();
    }

}
