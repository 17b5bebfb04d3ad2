/*
 * Cursor adapter for an auto-complete field. Each filter pass asks SiteDao for rows matching the
 * trimmed text in siteName or siteCode. A chosen row is written back into the field as its
 * siteName.
 */
package com.bralaren.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.bralaren.dao.SiteDao;

/**
 * 网点输入框的自动完成适配器：按输入的文字在本地 SITE 表中模糊匹配网点名称或编号，选中后填入网点名称。
 */
public class SiteAutoCompleteAdapter extends SimpleCursorAdapter {

	private SiteDao siteDao;

	public SiteAutoCompleteAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		siteDao = new SiteDao(context);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// A null constraint yields no cursor, so no suggestions are shown.
		if (constraint == null) {
			return null;
		}
		return siteDao.queryByKeyword(new String[] { "siteName", "siteCode" }, constraint.toString().trim());
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("siteName"));
	}
}
