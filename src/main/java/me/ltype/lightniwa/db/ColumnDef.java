/*
 * Holds one column as a name and type pair and renders it as "name type"; createColumns pairs two
 * parallel arrays index by index. Rendering throws NullPointerException if either part is null.
 */
package me.ltype.lightniwa.db;

public class ColumnDef implements SqlPart {
    private final String name;
    private final String type;

    public ColumnDef(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Null arrays or arrays of different lengths are rejected; names {"id","title"} with types
     * {"INTEGER","TEXT"} give two columns: id INTEGER and title TEXT.
     */
    public static ColumnDef[] createColumns(String[] names, String[] types) {
        if (names != null && types != null && names.length == types.length) {
            ColumnDef[] columns = new ColumnDef[names.length];
            for (int i = 0; i < names.length; ++i) {
                columns[i] = new ColumnDef(names[i], types[i]);
            }

            return columns;
        } else {
            throw new IllegalArgumentException("length of columns and types not match.");
        }
    }

    @Override
    public String toSql() {
        if (this.name == null || this.type == null) {
            throw new NullPointerException("name and type must not be null!");
        }

        return String.format("%s %s", this.name, this.type);
    }
}
