/*
 * An unchecked exception with an optional detail message.
 */
package me.ltype.lightniwa.db;

public class SqlException extends RuntimeException {
    public SqlException() {
    }

    public SqlException(String detailMessage) {
        super(detailMessage);
    }
}
