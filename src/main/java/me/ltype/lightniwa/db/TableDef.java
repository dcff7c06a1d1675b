/*
 * Holds the parts of a CREATE TABLE statement that are set through its setters and joins them
 * together in toSql.
 */
package me.ltype.lightniwa.db;

/**
 * CREATE TABLE statement that CreateTableBuilder fills.
 */
public class TableDef implements SqlStatement {
    private boolean temporary;
    private boolean ifNotExists;
    private String name;
    private ColumnDef[] columns;

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColumns(ColumnDef[] columns) {
        this.columns = columns;
    }

    @Override
    public String toSql() {
        // Each prefix carries its own trailing space: temporary false, ifNotExists true and name
        // books give "CREATE TABLE IF NOT EXISTS books (" and the joined columns.
        return String.format("CREATE %sTABLE %s%s (%s)",
                temporary ? "TEMPORARY " : "",
                ifNotExists ? "IF NOT EXISTS " : "",
                name,
                UriHelper.joinValues(columns, ',', true));
    }
}
