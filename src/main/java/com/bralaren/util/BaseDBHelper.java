/*
 * Creates tables for the given model classes through TableHelper when the database is first made.
 * On any version upgrade it drops the Site and SiteNew tables and runs the same table creation
 * again for all models.
 */
package com.bralaren.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNew;

public class BaseDBHelper extends SQLiteOpenHelper {
    /**
     * The same class list is used both for the first creation and for the rebuild after an
     * upgrade.
     */
    private Class<?>[] modelClasses;

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableHelper.createTablesByClasses(db, modelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除站点表后重建所有表
        TableHelper.dropTable(db, Site.class);
        TableHelper.dropTable(db, SiteNew.class);
        // Tables of the other model classes are not dropped before this call.
        TableHelper.createTablesByClasses(db, modelClasses);
    }
}
