/*
 * Gives TemplateDAO's reflective query and write methods a concrete BillRecordEntity type, backed
 * by a new DBHelper.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.BillRecordEntity;
import com.bralaren.util.DBHelper;

public class BillRecordDao extends TemplateDAO<BillRecordEntity> {

    public BillRecordDao(Context context) {
        super(new DBHelper(context));
    }

}
