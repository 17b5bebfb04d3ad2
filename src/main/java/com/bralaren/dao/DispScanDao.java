/*
 * Types TemplateDAO with DispScanEntity, passing it a fresh DBHelper created from the supplied
 * context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.DispScanEntity;
import com.bralaren.util.DBHelper;

public class DispScanDao extends TemplateDAO<DispScanEntity> {

	public DispScanDao(Context context) {
		super(new DBHelper(context));
	}

}
