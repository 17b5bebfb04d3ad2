/*
 * Types TemplateDAO with SearchContyHistory, passing it a fresh DBHelper created from the supplied
 * context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SearchContyHistory;
import com.bralaren.util.DBHelper;

public class ContyHistoryDao extends TemplateDAO<SearchContyHistory> {

	public ContyHistoryDao(Context context) {
		super(new DBHelper(context));
	}

}
