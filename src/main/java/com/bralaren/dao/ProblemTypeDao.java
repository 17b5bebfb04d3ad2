/*
 * Binds TemplateDAO to ProblemType, so table name and key columns come from that class's
 * annotations.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.ProblemType;
import com.bralaren.util.DBHelper;

public class ProblemTypeDao extends TemplateDAO<ProblemType> {

	public ProblemTypeDao(Context context) {
		super(new DBHelper(context));
	}
}
