/*
 * Types TemplateDAO with SendScanEntity, passing it a fresh DBHelper created from the supplied
 * context.
 */
package com.bralaren.dao;

import android.content.Context;

import com.bralaren.entity.SendScanEntity;
import com.bralaren.util.DBHelper;

public class SendScanDao extends TemplateDAO<SendScanEntity> {

	public SendScanDao(Context context) {
		super(new DBHelper(context));
	}

}
