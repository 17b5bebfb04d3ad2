/*
 * Naming EmployeeEntity here lets TemplateDAO read its table and column annotations by reflection.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.EmployeeEntity;
import com.bralaren.util.DBHelper;

public class EmployeeDao extends TemplateDAO<EmployeeEntity> {

	public EmployeeDao(Context context) {
		super(new DBHelper(context));
	}

}
