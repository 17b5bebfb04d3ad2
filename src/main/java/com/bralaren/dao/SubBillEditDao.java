/*
 * Naming SubBillEditEntity as the type argument lets TemplateDAO resolve the entity class
 * reflectively.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SubBillEditEntity;
import com.bralaren.util.DBHelper;

public class SubBillEditDao extends TemplateDAO<SubBillEditEntity> {

	public SubBillEditDao(Context context) {
		super(new DBHelper(context));
	}
}
