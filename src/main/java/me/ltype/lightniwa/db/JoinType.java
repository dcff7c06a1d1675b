/*
 * Lists the four SQL join keywords, each of which returns its text from toSql; LEFT_OUTER, for
 * example, gives "LEFT OUTER".
 */
package me.ltype.lightniwa.db;

public enum JoinType implements SqlPart {
    INNER("INNER"),
    LEFT("LEFT"),
    LEFT_OUTER("LEFT OUTER"),
    CROSS("CROSS");

    private final String sql;

    JoinType(String sql) {
        this.sql = sql;
    }

    @Override
    public String toSql() {
        return sql;
    }
}
