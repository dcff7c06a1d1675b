package me.ltype.lightniwa.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 延迟加载数据库. 延迟加载 SQLiteDatabase
 */
public class LazyDatabase {
    private final DatabaseProvider callback;

    private SQLiteDatabase database;

    public LazyDatabase(DatabaseProvider callback) {
        this.callback = callback;
    }

    private void openDatabase() {
        if (this.callback != null && this.database == null) {
            this.database = callback.getDatabase();
            if (this.database == null)
                throw new IllegalStateException("Callback must not return null instance!");
        }
    }

    /**
     * 代理 SQLiteDatabase.update(...)
     *
     * @param updateRow   要更新的记录
     * @param tableName   表名
     * @param whereClause 条件
     * @param whereArgs   替换的参数
     * @return 更新的行数
     */
    public int update(String tableName, ContentValues updateRow, String whereClause, String[] whereArgs) {
        openDatabase();
        return this.database == null
                ? 0
                : this.database.update(tableName, updateRow, whereClause, whereArgs);
    }

    /**
     * 代理 SQLiteDatabase.delete(...)
     *
     * @param tableName   表名
     * @param whereClause 条件
     * @param whereArgs   替换的参数
     * @return 删除的行数
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        openDatabase();
        return this.database == null
                ? 0
                : this.database.delete(tableName, whereClause, whereArgs);
    }

    /**
     * 代理 SQLiteDatabase.insertWithOnConflict(...)
     *
     * @param tableName     表名
     * @param nullColumnHack 空记录时填 NULL 的列名
     * @param newRow        新记录
     * @param conflict      冲突处理方式
     * @return 新记录的行 ID, 失败时为 -1
     */
    public long insert(String tableName, String nullColumnHack, ContentValues newRow, int conflict) {
        openDatabase();
        return this.database == null
                ? -1
                : this.database.insertWithOnConflict(tableName, nullColumnHack, newRow, conflict);
    }

    /**
     * 代理 SQLiteDatabase.query(...)
     *
     * @param tableName  表名
     * @param columns    列名(s)
     * @param selection  选择条件
     * @param options    替换的参数
     * @param groupBy    分组条件
     * @param having     having 语句
     * @param orderFlags sort order
     * @return 查询结果
     */
    public Cursor query(String tableName, String[] columns, String selection, String[] options, String groupBy, String having, String orderFlags) {
        openDatabase();
        return this.database == null
                ? null
                : this.database.query(tableName, columns, selection, options, groupBy, having, orderFlags);
    }

}
