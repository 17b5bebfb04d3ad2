/*
 * Types TemplateDAO with TCurr and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.TCurr;
import com.bralaren.util.DBHelper;

public class TCurrDao extends TemplateDAO<TCurr> {

	public TCurrDao(Context context) {
		super(new DBHelper(context));
	}

}
