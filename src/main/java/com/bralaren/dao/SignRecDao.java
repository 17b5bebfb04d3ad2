/*
 * Types TemplateDAO with SignRecEntity and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SignRecEntity;
import com.bralaren.util.DBHelper;

public class SignRecDao extends TemplateDAO<SignRecEntity> {

	public SignRecDao(Context context) {
		super(new DBHelper(context));
	}

}
