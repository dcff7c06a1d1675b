/*
 * Renders as null, so joinValues in UriHelper skips it.
 */
package me.ltype.lightniwa.db;

public class EmptySqlPart implements SqlPart {
    @Override
    public String toSql() {
        return null;
    }
}
