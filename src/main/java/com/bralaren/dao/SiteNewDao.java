/*
 * Runs TemplateDAO over SiteNew, and each instance builds a fresh DBHelper from the Context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SiteNew;
import com.bralaren.util.DBHelper;

public class SiteNewDao extends TemplateDAO<SiteNew> {

	public SiteNewDao(Context context) {
		super(new DBHelper(context));
	}
	
}
