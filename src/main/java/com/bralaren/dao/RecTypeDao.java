/*
 * Types TemplateDAO with RecType and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.RecType;
import com.bralaren.util.DBHelper;

public class RecTypeDao extends TemplateDAO<RecType> {

	public RecTypeDao(Context context) {
		super(new DBHelper(context));
	}

}
