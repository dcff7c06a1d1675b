package me.ltype.lightniwa.db;

/**
 * JOIN 语句中的表来源.
 */
public interface TableSource extends SqlPart {
}
