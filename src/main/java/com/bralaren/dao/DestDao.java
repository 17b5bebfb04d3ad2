/*
 * Runs TemplateDAO over Destination, and each instance builds its own DBHelper from the given
 * Context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.Destination;
import com.bralaren.util.DBHelper;

public class DestDao extends TemplateDAO<Destination> {

	public DestDao(Context context) {
		super(new DBHelper(context));
	}

}
