/*
 * Renders an ORDER BY column list, separated by commas, with ASC or DESC added to every column
 * when a direction array is given.
 */
package me.ltype.lightniwa.db;

public class OrderByClause implements SqlPart {
    private String[] columns;
    private boolean[] ascending; // null for omitted.

    public OrderByClause(String[] columns, boolean[] ascending) {
        this.columns = columns;
        this.ascending = ascending;
    }

    @Override
    public String toSql() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.length; ++i) {
            if (i > 0) builder.append(", ");
            builder.append(columns[i]);

            // Directions are read by the same index as columns; {"name","id"} with {true,false}
            // gives name ASC, id DESC.
            if (ascending != null) {
                builder.append(ascending[i] ? " ASC" : " DESC");
            }
        }

        return builder.toString();
    }
}
