package com.bralaren.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bralaren.entity.BillRecordEntity;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.Destination;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.entity.PrintEntity2;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.ProblemType;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.RecType;
import com.bralaren.entity.SearchContyHistory;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNew;
import com.bralaren.entity.SubBillEditEntity;
import com.bralaren.entity.TCurr;
import com.bralaren.entity.User;

public class DBHelper extends BaseDBHelper {

    private static final String DB_NAME = "sutong.db";

    private static final int DB_VERSION = 1;

    public static Class[] modelClasses = {
            Site.class, SiteNew.class, SendScanEntity.class, ComeScanEntity.class, DispScanEntity.class,
            SignRecEntity.class, RecEntity.class, ProblemEntity.class, EmployeeEntity.class, ProblemType.class,
            BillRecordEntity.class, PrintEntity2.class, SubBillEditEntity.class, User.class, CityEntity.class,
            TCurr.class, RecType.class, Destination.class, SearchContyHistory.class
    };

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, modelClasses);
    }

    public void deleteTables() {
        SQLiteDatabase db = getWritableDatabase();
        for (Class<?> clazz : modelClasses) {
            TableHelper.dropTable(db, clazz);
        }
        TableHelper.createTablesByClasses(db, modelClasses);
        db.close();
    }
}
