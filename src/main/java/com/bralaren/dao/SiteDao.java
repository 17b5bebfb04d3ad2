/*
 * Types TemplateDAO with Site, handing it a new DBHelper built from the context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.Site;
import com.bralaren.util.DBHelper;

public class SiteDao extends TemplateDAO<Site> {

	public SiteDao(Context context) {
		super(new DBHelper(context));
	}

}
