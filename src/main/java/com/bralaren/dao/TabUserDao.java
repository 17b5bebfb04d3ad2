/*
 * Types TemplateDAO with User and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.User;
import com.bralaren.util.DBHelper;

public class TabUserDao extends TemplateDAO<User> {

	public TabUserDao(Context context) {
		super(new DBHelper(context));
	}

}
