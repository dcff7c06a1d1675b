package me.ltype.lightniwa.db;

/**
 * SQL 语句接口.
 */
public interface SqlStatement extends SqlPart {
}
