/*
 * Types TemplateDAO with ComeScanEntity, passing it a fresh DBHelper created from the supplied
 * context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.ComeScanEntity;
import com.bralaren.util.DBHelper;

public class ComeScanDao extends TemplateDAO<ComeScanEntity> {

	public ComeScanDao(Context context) {
		super(new DBHelper(context));
	}

}
