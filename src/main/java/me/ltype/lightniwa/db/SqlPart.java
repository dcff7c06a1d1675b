/*
 * Common contract for every piece that renders itself as SQL text.
 */
package me.ltype.lightniwa.db;

public interface SqlPart extends Cloneable {
    String toSql();
}
