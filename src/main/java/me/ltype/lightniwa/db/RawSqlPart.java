/*
 * Renders its stored text unchanged as this part's SQL.
 */
package me.ltype.lightniwa.db;

public class RawSqlPart implements SqlPart {
    private String text;

    @Override
    public String toSql() {
        return text;
    }
}
