/*
 * Types TemplateDAO with ProblemEntity and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.ProblemEntity;
import com.bralaren.util.DBHelper;

public class ProblemDao extends TemplateDAO<ProblemEntity> {

	public ProblemDao(Context context) {
		super(new DBHelper(context));
	}

}
