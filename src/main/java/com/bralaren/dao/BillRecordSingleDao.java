/*
 * Binds TemplateDAO to PrintEntity2, whose type argument the superclass constructor reads through
 * getGenericSuperclass.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.PrintEntity2;
import com.bralaren.util.DBHelper;

public class BillRecordSingleDao extends TemplateDAO<PrintEntity2>{
	public BillRecordSingleDao(Context context) {
		super(new DBHelper(context));
	}
}
