/*
 * Types TemplateDAO with RecEntity and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.RecEntity;
import com.bralaren.util.DBHelper;

public class RecDao extends TemplateDAO<RecEntity> {

	public RecDao(Context context) {
		super(new DBHelper(context));
	}

}
