/*
 * Static entry points that start a CreateTableBuilder or build a DropTableStatement.
 */
package me.ltype.lightniwa.db;

public class SqlFactory {

    /**
     * Shorthand that always creates a non-temporary table.
     */
    public static CreateTableBuilder createTable(boolean ifNotExists, String tableName) {
        return createTable(false, ifNotExists, tableName);
    }

    /**
     * The returned builder already has its flags and name set, ready for addColumns.
     */
    public static CreateTableBuilder createTable(boolean temporary, boolean ifNotExists, String objectName) {
        return (new CreateTableBuilder()).createTable(temporary, ifNotExists, objectName);
    }

    public static DropTableStatement dropTable(boolean ifExists, String tableName) {
        return new DropTableStatement(ifExists, tableName);
    }


}
