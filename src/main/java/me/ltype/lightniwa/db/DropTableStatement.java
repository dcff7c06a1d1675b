/*
 * A DROP statement whose object type is fixed to TABLE.
 */
package me.ltype.lightniwa.db;

public class DropTableStatement extends DropStatement {

    public DropTableStatement(boolean ifExists, String objectName) {
        super(ifExists, "TABLE", objectName);
    }
}
