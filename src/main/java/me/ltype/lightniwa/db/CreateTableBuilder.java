/*
 * Fills one TableDef through chained calls, then hands it out from build. Once build has run, any
 * further createTable or addColumns call throws IllegalStateException.
 */
package me.ltype.lightniwa.db;

import android.util.Log;

public final class CreateTableBuilder {
    private final TableDef builder;

    private boolean built;

    public CreateTableBuilder() {
        builder = new TableDef();
    }

    private void checkNotBuilt() {
        if (built) throw new IllegalStateException();
    }

    public TableDef build() {
        built = true;
        return builder;
    }

    public CreateTableBuilder createTable(boolean temporary, boolean ifNotExists, String tableName) {
        checkNotBuilt();
        builder.setTemporary(temporary);
        builder.setIfNotExists(ifNotExists);
        builder.setName(tableName);
        Log.e("createTable", tableName);
        return this;
    }

    public CreateTableBuilder addColumns(ColumnDef... columns) {
        checkNotBuilt();
        // Each call replaces the whole column set rather than adding to it.
        builder.setColumns(columns);
        return this;
    }

    /**
     * Rendering goes through build, so calling toSql also locks the builder against further
     * changes.
     */
    public String toSql() {
        return build().toSql();
    }
}
