/*
 * SQLite-backed store for received push notifications, shared as one instance tied to the
 * application context. save inserts one row and returns its autoincrement id. find, findByMsgId
 * and getScrollData all run raw queries through query, which maps each row to an XGNotification
 * and closes the cursor. Paged reads order rows newest first by id, and delete removes a row by
 * its id.
 */
package com.bralaren.xg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知的本地存储：保存收到的通知，按页（最新的在前）读取，按 id 或消息 id 查找、删除。
 */
public class NotificationService {
	private static final String DB_NAME = "XGNotification.db";
	private static final String TABLE = "notification";

	/**
	 * Rebuilt when a caller's application context differs from the stored one.
	 */
	private static NotificationService instance;
	private Context appContext;
	private SQLiteOpenHelper dbHelper;

	private NotificationService(Context appContext) {
		this.appContext = appContext;
		// Schema version 1; the upgrade hook does nothing, so raising the version alone does not
		// change the table.
		dbHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Column names match the keys used in save and the names read back in query.
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
						+ " title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Synchronized so concurrent calls cannot build two instances at once.
	 */
	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			// Keeps only the application context, which lives as long as the process.
			instance = new NotificationService(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 保存一条通知，返回它的 id。
	 */
	public long save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return dbHelper.getWritableDatabase().insert(TABLE, null, values);
	}

	public void delete(int id) {
		// Deleting an id that does not exist removes nothing and does not fail.
		dbHelper.getWritableDatabase().delete(TABLE, "id=?", new String[] { String.valueOf(id) });
	}

	public XGNotification find(int id) {
		List<XGNotification> list = query("select * from " + TABLE + " where id=?", new String[] { String.valueOf(id) });
		// Null when no row matches.
		return list.isEmpty() ? null : list.get(0);
	}

	public XGNotification findByMsgId(long msgId) {
		// msg_id is not declared unique, so with duplicates this returns whichever matching row
		// the query yields first.
		List<XGNotification> list = query("select * from " + TABLE + " where msg_id=?", new String[] { String.valueOf(msgId) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 第 currentPage 页（从 1 开始）的 lineSize 条通知，最新的在前；msgId 不为空时只取该消息。
	 */
	public List<XGNotification> getScrollData(int currentPage, int lineSize, String msgId) {
		// E.g. page 3 with 20 per page skips 40 rows; page 1 skips none.
		String offset = String.valueOf((currentPage - 1) * lineSize);
		// A null or empty msgId means no filter.
		if (msgId != null && msgId.length() > 0) {
			return query("select * from " + TABLE + " where msg_id=? order by id desc limit ? offset ?",
					new String[] { msgId, String.valueOf(lineSize), offset });
		}
		return query("select * from " + TABLE + " order by id desc limit ? offset ?",
				new String[] { String.valueOf(lineSize), offset });
	}

	private List<XGNotification> query(String sql, String[] args) {
		List<XGNotification> list = new ArrayList<XGNotification>();
		// The cursor is closed in finally even if reading a column throws.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				XGNotification notification = new XGNotification();
				// Columns are looked up by name, so the column order of SELECT * does not matter.
				notification.setId(cursor.getInt(cursor.getColumnIndex("id")));
				notification.setMsg_id(cursor.getLong(cursor.getColumnIndex("msg_id")));
				notification.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				notification.setContent(cursor.getString(cursor.getColumnIndex("content")));
				notification.setActivity(cursor.getString(cursor.getColumnIndex("activity")));
				notification.setNotificationActionType(cursor.getInt(cursor.getColumnIndex("notificationActionType")));
				notification.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				list.add(notification);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
