/*
 * Types TemplateDAO with CityEntity and hands it a new DBHelper built from the given context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.CityEntity;
import com.bralaren.util.DBHelper;

public class CityDao extends TemplateDAO<CityEntity> {

	public CityDao(Context context) {
		super(new DBHelper(context));
	}

}
