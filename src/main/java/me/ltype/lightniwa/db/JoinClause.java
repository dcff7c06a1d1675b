/*
 * Renders a JOIN clause as an optional NATURAL prefix, the join type's text, JOIN, the table
 * source and an optional ON condition.
 */
package me.ltype.lightniwa.db;

public class JoinClause implements SqlPart {
    private boolean natural;
    private JoinType operation;
    private TableSource source;
    private RawSqlPart condition;


    @Override
    public String toSql() {

        // Both operation and source must be set before rendering, or IllegalArgumentException is
        // thrown; a null condition only drops the ON part.
        if (operation == null) {
            throw new IllegalArgumentException("operation can't be null!");
        }

        if (source == null) {
            throw new IllegalArgumentException("source can't be null!");
        }

        StringBuilder builder = new StringBuilder();
        if (natural) builder.append("NATURAL ");
        builder.append(operation.toSql()).append(" JOIN ").append(source.toSql());

        if (condition != null) {
            builder.append(" ON ").append(condition.toSql());
        }

        return builder.toString();
    }

}
