package com.bralaren.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaren.annotation.BillCode;
import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;
import com.bralaren.entity.SiteNew;
import com.bralaren.util.autoFixScreen.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Title: TemplateDAO<br>
 * Description: 通用DAO实现<br>
 * 需要在泛型类中注解上@Table，并配置表名等参数;@Column 数据表字段名 Id 主键 BillCode
 * 运单编号（唯一）<br>
 */
public class TemplateDAO<T> {

    // readWriteLock 读写锁
    public final static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    // readLock 一个读写锁定的锁，用于读操作(多个线程可以同时对数据进行读，不能写)
    public final static Lock readLock = readWriteLock.readLock();

    // writeLock 一个读写锁定的锁，用于写操作
    public final static Lock writeLock = readWriteLock.writeLock();

    /**
     * The locks are static, so every DAO instance and table shares them. Only the batch and
     * delete-by-selection methods take writeLock; single-row methods and reads take no lock.
     */
    private SQLiteOpenHelper dbHelper;

    private Class<T> clazz;

    private String tableName;

    private String idColumn;

    /**
     * Both constructors set this from the @BillCode field; it stays null for an entity without one.
     */
    private String billCodeName;

    /**
     * 根据传入的类型，反射获取数据库表名、主键名
     * 
     * @param dbHelper
     * @param type
     */
    @SuppressWarnings({ "unchecked" })
    public TemplateDAO(SQLiteOpenHelper dbHelper, Type type) {
        this.dbHelper = dbHelper;
        // The type must be a Class object; any other Type fails this cast.
        clazz = (Class<T>) type;

        getTable();
    }

    @SuppressWarnings({ "unchecked" })
    public TemplateDAO(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        // The type is read from the runtime class's direct superclass. It works only for a
        // subclass that extends TemplateDAO with a concrete type argument. A plain new
        // TemplateDAO<X>(helper) gets Object as its superclass, and the cast to ParameterizedType
        // fails.
        this.clazz = (Class<T>) ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        if (this.clazz.isAnnotationPresent(Table.class)) {
            Table tableTmp = this.clazz.getAnnotation(Table.class);
            this.tableName = tableTmp.name();
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            if (f.isAnnotationPresent(Id.class)) {
                // An @Id or @BillCode field must also carry @Column, or getAnnotation returns null
                // and this throws. A field with both annotations counts only as the id.
                Column persisTmp = f.getAnnotation(Column.class);
                this.idColumn = persisTmp.name();
            } else if (f.isAnnotationPresent(BillCode.class)) {
                Column persisTmp = f.getAnnotation(Column.class);
                this.billCodeName = persisTmp.name();
            }
        }
    }

    @SuppressWarnings({ "unchecked" })
    private void getTable() {
        if (this.clazz.isAnnotationPresent(Table.class)) {
            Table tableTmp = this.clazz.getAnnotation(Table.class);
            this.tableName = tableTmp.name();
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            if (f.isAnnotationPresent(Id.class)) {
                Column persisTmp = f.getAnnotation(Column.class);
                this.idColumn = persisTmp.name();
            } else if (f.isAnnotationPresent(BillCode.class)) {
                Column persisTmp = f.getAnnotation(Column.class);
                this.billCodeName = persisTmp.name();
            }
        }
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getBillCodeName() {
        return this.billCodeName;
    }

    public String getIdColumn() {
        return this.idColumn;
    }

    /**
     * 根据ID取某个值
     * 
     * @param id
     * @return 泛型T
     */
    public T get(int id) {
        // Errors inside find give an empty list, so null means either no row or a failed query.
        List<T> infoList = find(null, this.idColumn + " = ?", new String[] { Integer.toString(id) }, null, null, null, null);
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * 根据SQL语句查询表
     * 
     * @param sql
     * @param selectionArgs
     * @return List<T> 泛型List
     */
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        List<T> infos = new ArrayList<T>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            // If an exception is thrown partway, the rows already read stay in infos and are
            // returned.
            getListFromCursor(infos, cursor);
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 判断此单号存不存在
     * 
     * @param code
     * @return
     */
    public boolean isCodeExists(String code) {
        return this.containsData(this.getBillCodeName(), code);
    }

    /**
     * 判断是否在指定列存在这个数据
     * 
     * @param columnName
     * @param data
     * @return true存在，false不存在
     */
    public boolean containsData(String columnName, String data) {
        // Only the value is bound. Table and column names go into the SQL text exactly as given.
        String sql = "select count(*) from " + tableName + " where " + columnName + "=?";
        String selectionArgs[] = new String[] { data };

        return containsData(sql, selectionArgs);
    }

    /**
     * 判断是否存在
     * 
     * @param sql
     * @param selectionArgs
     * @return true存在，false不存在
     */
    public boolean containsData(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            // count(*) always yields one row, so only that row is checked. False means either no
            // match or a failed query.
            while (cursor.moveToNext()) {
                int num = cursor.getInt(0);
                if (num > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception ex) {
            L.e(ex);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 查询简单类型的数据，按classType读取第一行第一列的值
     * 
     * @param sql
     * @param selectionArgs
     * @param classType
     * @return 不支持的类型或无数据时返回null
     */
    @SuppressWarnings("unchecked")
    public <Select> Select selectColumn(String sql, String[] selectionArgs, Class<Select> classType) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            // Returns null for no row, for an unsupported classType, or after an exception.
            if (cursor.moveToNext()) {
                if (int.class == classType || Integer.class == classType) {
                    return (Select) (Integer) cursor.getInt(0);
                } else if (String.class == classType) {
                    return (Select) (String) cursor.getString(0);
                } else if (long.class == classType || Long.class == classType) {
                    return (Select) (Long) cursor.getLong(0);
                } else if (float.class == classType || Float.class == classType) {
                    return (Select) (Float) cursor.getFloat(0);
                } else if (short.class == classType || Short.class == classType) {
                    return (Select) (Short) cursor.getShort(0);
                } else if (double.class == classType || Double.class == classType) {
                    return (Select) (Double) cursor.getDouble(0);
                }
            }
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取所有数据
     * 
     * @return
     */
    public List<T> find() {
        return find(null, null, null, null, null, null, null);
    }

    /**
     * 动态生成sql查询语句
     * 
     * @param columns
     *            A list of which columns to return. Passing null will return
     *            all columns, which is discouraged to prevent reading data from
     *            storage that isn't going to be used.
     * @param selection
     *            A filter declaring which rows to return, formatted as an SQL
     *            WHERE clause (excluding the WHERE itself). Passing null will
     *            return all rows for the given table.
     * @param selectionArgs
     *            You may include ?s in selection, which will be replaced by the
     *            values from selectionArgs, in order that they appear in the
     *            selection. The values will be bound as Strings.
     * @param groupBy
     *            A filter declaring how to group rows, formatted as an SQL
     *            GROUP BY clause (excluding the GROUP BY itself). Passing null
     *            will cause the rows to not be grouped.
     * @param having
     *            A filter declare which row groups to include in the cursor, if
     *            row grouping is being used, formatted as an SQL HAVING clause
     *            (excluding the HAVING itself). Passing null will cause all row
     *            groups to be included, and is required when row grouping is
     *            not being used.
     * @param orderBy
     *            How to order the rows, formatted as an SQL ORDER BY clause
     *            (excluding the ORDER BY itself). Passing null will use the
     *            default sort order, which may be unordered.
     * @param limit
     *            Limits the number of rows returned by the query, formatted as
     *            LIMIT clause. Passing null denotes no LIMIT clause.
     * @return
     */
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        List<T> infos = new ArrayList<T>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(this.tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            getListFromCursor(infos, cursor);
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 根据游标，获取list
     *
     * @param infos   数据集合
     * @param cursor 游标
     * @throws IllegalAccessException   泛型反射异常
     * @throws InstantiationException   泛型反射异常
     */
    private void getListFromCursor(List<T> infos, Cursor cursor) throws IllegalAccessException, InstantiationException {
        while (cursor.moveToNext()) {
            // The entity needs an accessible no-argument constructor.
            T info = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                // Every @Column name must be in the result. getColumnIndex returns -1 for a
                // missing column, the read fails, and the whole load stops. This includes find()
                // called with a column subset.
                if (f.isAnnotationPresent(Column.class)) {
                    Column persisTmp = f.getAnnotation(Column.class);
                    f.setAccessible(true);

                    Class<?> fieldType = f.getType();
                    if (int.class == fieldType || Integer.class == fieldType) {
                        f.set(info, cursor.getInt(cursor.getColumnIndex(persisTmp.name())));
                    } else if (String.class == fieldType) {
                        f.set(info, cursor.getString(cursor.getColumnIndex(persisTmp.name())));
                    } else if (long.class == fieldType || Long.class == fieldType) {
                        f.set(info, cursor.getLong(cursor.getColumnIndex(persisTmp.name())));
                    } else if (float.class == fieldType || Float.class == fieldType) {
                        f.set(info, cursor.getFloat(cursor.getColumnIndex(persisTmp.name())));
                    } else if (short.class == fieldType || Short.class == fieldType) {
                        f.set(info, cursor.getShort(cursor.getColumnIndex(persisTmp.name())));
                    } else if (double.class == fieldType || Double.class == fieldType) {
                        f.set(info, cursor.getDouble(cursor.getColumnIndex(persisTmp.name())));
                    } else if (Blob.class == fieldType) {
                        f.set(info, cursor.getBlob(cursor.getColumnIndex(persisTmp.name())));
                    } else if (char.class == fieldType) {
                        String charStr = cursor.getString(cursor.getColumnIndex(persisTmp.name()));
                        if (charStr != null && charStr.length() > 0) {
                            f.set(info, charStr.charAt(0));
                        }
                    }

                }
            }
            infos.add(info);
        }
    }

    /**
     * 添加
     * 
     * @param info
     *            对应实体
     * @return id 返回主键
     */
    public long insert(T info) {
        long id = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            this.setContentValues(info, values, "create");

            // db.insert returns -1 when SQLite rejects the row; an exception here returns 0.
            id = db.insert(tableName, null, values);

        } catch (Exception ex) {
            L.e(ex);
        }
        return id;
    }

    /**
     * 添加数据集合
     * 
     * @param infos
     *            对应实体集合,若失败，回滚整个事务
     * @return boolean TRUE 返回成功 ,FALSE 失败
     */
    public boolean insert(List<T> infos) {
        writeLock.lock();
        // An empty list commits an empty transaction and returns true.
        boolean flag = true;

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            db.beginTransaction();
            for (T info : infos) {

                values.clear();
                this.setContentValues(info, values, "create");

                // A rejected row makes db.insert return -1 rather than throw. Only exceptions roll
                // the batch back, so flag can stay true while some rows are missing.
                db.insert(tableName, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            L.e(ex);
            flag = false;
        } finally {
            try {
                if (db != null) {
                    // endTransaction must run before close: it commits if setTransactionSuccessful
                    // was reached, otherwise it rolls back.
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                L.e(e);
            }
            writeLock.unlock();
        }

        return flag;
    }

    /**
     * 删除数据
     * 
     * @param id
     *            主键值
     * @return true 代表删除成功,false 代表删除失败
     */
    public boolean delete(int id) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = this.idColumn + " = ?";
            String[] whereValue = { Integer.toString(id) };
            // Returns false both when no row matched and on error.
            if (db.delete(tableName, where, whereValue) > 0) {
                return true;
            }
        } catch (Exception ex) {
            L.e(ex);
        }
        return false;
    }

    /**
     * 删除所有的记录
     * 
     * @return true 代表删除成功,false 代表删除失败
     */
    public boolean delete() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // An already empty table also returns false.
            if (db.delete(tableName, null, null) > 0) {
                return true;
            }
        } catch (Exception ex) {
            L.e(ex);
        }
        return false;
    }

    /**
     * 根据各列，来删除记录
     * 
     * @param selection
     * @param selectionArgs
     */
    public void delete(String selection, String[] selectionArgs) {
        writeLock.lock();

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete(this.tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            writeLock.unlock();
        }

    }

    /**
     * 更新数据
     * 
     * @param info
     */
    public void update(T info) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            this.setContentValues(info, values, "update");

            String where = idColumn + " = ?";

            // The entity's id field must be non-null and parse as an int, or the exception is
            // logged and nothing is updated.
            String key = values.get(this.idColumn).toString();
            int id = Integer.parseInt(key);
            // The key is removed so it is used only in WHERE, never in SET.
            values.remove(this.idColumn);
            String[] whereValue = { Integer.toString(id) };

            db.update(this.tableName, values, where, whereValue);
        } catch (Exception ex) {
            L.e(ex);
        }
    }

    /**
     * 批量更新数据集合，若失败，则回滚
     * 
     * @param infos
     */
    public void update(List<T> infos) {
        writeLock.lock();

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (T bill : infos) {
                values.clear();
                this.setContentValues(bill, values, "update");
                // 去除未保存实体的主键列(0)，不更新主键
                if ("0".equals(values.getAsString(idColumn))) {
                    values.remove(idColumn);
                }

                // REPLACE deletes any existing row that conflicts on a UNIQUE constraint, then
                // inserts this one. An entity with its id replaces its own row; one without an id
                // replaces only a row that conflicts on the table's other unique columns.
                db.replace(this.tableName, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            writeLock.unlock();
        }
    }

    /**
     * 批量更新SITENEW表
     * 
     * @param infos
     */
    public void updateSiteNew(List<SiteNew> infos) {
        writeLock.lock();

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (SiteNew siteNew : infos) {
                // The table and columns are fixed here whatever T is. REPLACE matches existing
                // rows through the SITENEW table's unique constraint.
                String sql = "replace into SITENEW"
                        + " (siteName,superiorSite,ModifyDate,blNotInput,blProvide,enableAccountPurpose,siteCode) values (?,?,?,?,?,?,?)";
                Object[] objs = new Object[] { siteNew.getSiteName(), siteNew.getSuperiorSite(), siteNew.getModifyDate(),
                        siteNew.getBlNotInput(), siteNew.getBlProvide(), siteNew.getEnableAccountPurpose(), siteNew.getSiteCode() };
                db.execSQL(sql, objs);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            writeLock.unlock();
        }
    }

    /**
     * 给正在操作的对象，设置各列的数值，使其符合insert、update条件
     * 
     * @param info
     *            操作对象
     * @param values
     *            目标contentValues
     * @param action
     *            为"create"时跳过主键列
     * @throws IllegalAccessException
     */
    private void setContentValues(T info, ContentValues values, String action) throws IllegalAccessException {
        Field[] fields = clazz.getDeclaredFields();

        for (Field f : fields) {
            if (f.isAnnotationPresent(Column.class)) {
                Column persisTmp = f.getAnnotation(Column.class);

                f.setAccessible(true);

                Object obj = f.get(info);
                // Null fields are left out, so update never sets a column to NULL. Each value is
                // stored as the toString() text of the field.
                if (obj != null) {
                    // 添加时跳过主键列
                    if ("create".equals(action) && f.isAnnotationPresent(Id.class)) {
                        continue;
                    }

                    values.put(persisTmp.name(), obj.toString());
                }
            }
        }
    }

    /**
     * 根据关键字模糊查询指定列
     * 
     * @param field
     *            列名
     * @param keyword
     *            模糊关键字
     * @return Cursor 游标
     */
    public Cursor queryByKeyword(String field, String keyword) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuffer sbQuerySQL = new StringBuffer();
        // The caller owns the returned cursor and must close it. % and _ inside keyword also act
        // as wildcards.
        sbQuerySQL.append("select * from " + this.tableName + " where " + field + " like ?");
        return db.rawQuery(sbQuerySQL.toString(), new String[] { "%" + keyword + "%" });
    }

    /**
     * 根据关键字模糊查询多个列，任一列匹配即可
     * 
     * @param fields
     *            列名
     * @param keyword
     *            模糊关键字
     * @return Cursor 游标
     */
    public Cursor queryByKeyword(String[] fields, String keyword) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StringBuffer sbQuerySQL = new StringBuffer();
        sbQuerySQL.append("select * from " + this.tableName + " where ");
        String[] args = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // For fields {"a","b"} this builds "where a like ? or b like ?" with two "%keyword%"
            // arguments.
            sbQuerySQL.append(fields[i] + " like ? or ");
            args[i] = "%" + keyword + "%";
        }
        // An empty fields array has no " or " here. lastIndexOf returns -1 and delete throws.
        sbQuerySQL.delete(sbQuerySQL.lastIndexOf(" or "), sbQuerySQL.length());
        return db.rawQuery(sbQuerySQL.toString(), args);
    }

    /**
     * 根据某个字段模糊查询，以此对list进行处理
     * 
     * @param field
     *            字段名
     * @param keyword
     *            模糊关键字
     * @return List 泛型类集合
     */
    public List<T> likeFind(String field, String keyword) {
        Cursor cursor = null;
        List<T> infos = new ArrayList<T>();
        try {
            dbHelper.getReadableDatabase();
            // Exceptions from building the query are caught below, giving an empty list.
            cursor = this.queryByKeyword(field, keyword);
            getListFromCursor(infos, cursor);
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 批量更新数据集合，若失败，则回滚 先按GUID更新，更新不到则插入
     * 
     * @param infos
     * @return boolean
     * 
     */
    public boolean updateOrInsertByGUIDTr(List<T> infos, String GUIDName) {
        writeLock.lock();
        boolean flag = true;

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();

            for (T bill : infos) {

                values.clear();
                // Action "update" keeps the id field, so it is removed explicitly before the SET.
                this.setContentValues(bill, values, "update");
                String where = GUIDName + " = ?";
                // Every entity needs a non-null GUID field, or this throws and the whole batch
                // rolls back.
                String GUID = values.get(GUIDName).toString();
                values.remove(GUIDName);
                values.remove(this.idColumn);

                String[] whereValue = { GUID };
                // db.update returns the number of rows changed. Every row with this GUID is
                // updated, and 0 means none exists yet.
                long id = db.update(this.tableName, values, where, whereValue);

                if (id <= 0) {
                    values.clear();
                    // Values are rebuilt with "create", so the inserted row includes the GUID but
                    // not the id.
                    this.setContentValues(bill, values, "create");
                    id = db.insert(tableName, null, values);
                    // 判断是否插入成功
                    if (id <= 0) {
                        flag = false;
                        // Leaving the loop without setTransactionSuccessful makes endTransaction
                        // roll back every earlier row in the batch.
                        break;
                    }
                }
            }

            if (flag) {
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            L.e(ex);
            flag = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            writeLock.unlock();
        }

        return flag;
    }

}
