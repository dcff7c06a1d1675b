/*
 * Renders a DROP statement for an object of a given type, optionally with IF EXISTS. A null object
 * name is rejected at construction.
 */
package me.ltype.lightniwa.db;

public class DropStatement implements SqlStatement {

    private final boolean ifExists;

    private final String objectName;

    private final String objectType;

    public DropStatement(boolean ifExists, String objectType, String objectName) {
        if (objectName == null) throw new NullPointerException();
        this.ifExists = ifExists;
        this.objectType = objectType;
        this.objectName = objectName;
    }

    /**
     * With ifExists true, type TABLE and name books, this gives DROP TABLE IF EXISTS books.
     */
    @Override
    public final String toSql() {
        return this.ifExists
                ? String.format("DROP %s IF EXISTS %s", objectType, objectName)
                : String.format("DROP %s %s", objectType, objectName);
    }
}
