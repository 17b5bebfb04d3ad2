package com.bralaren.util;

import android.database.sqlite.SQLiteDatabase;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;
import com.bralaren.annotation.Unique;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.List;

public class TableHelper {

    public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] clazzs) {
        for (Class<?> clazz : clazzs) {
            createTable(db, clazz);
        }
    }

    public static void createTablesByClasses(SQLiteDatabase db, List<Class> clazzs) {
        for (Class<?> clazz : clazzs) {
            createTable(db, clazz);
        }
    }

    public static void dropTable(SQLiteDatabase db, Class<?> clazz) {
        String tableName = getTableName(clazz);
        if (tableName == null) {
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private static void createTable(SQLiteDatabase db, Class<?> clazz) {
        String tableName = getTableName(clazz);
        if (tableName == null) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        boolean first = true;
        for (Field f : clazz.getDeclaredFields()) {
            if (!f.isAnnotationPresent(Column.class)) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(f.getAnnotation(Column.class).name()).append(' ');
            if (f.isAnnotationPresent(Id.class)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            sql.append(getColumnType(f.getType()));
            if (f.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    private static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table == null ? null : table.name();
    }

    private static String getColumnType(Class<?> type) {
        if (int.class == type || Integer.class == type || long.class == type || Long.class == type
                || short.class == type || Short.class == type) {
            return "INTEGER";
        } else if (float.class == type || Float.class == type || double.class == type || Double.class == type) {
            return "REAL";
        } else if (Blob.class == type) {
            return "BLOB";
        }
        return "TEXT";
    }
}
