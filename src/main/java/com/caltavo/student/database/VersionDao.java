/*
 * Stores version records in a SQLite table named version, where each row holds a versionName and a
 * versionNum. Each data method gets a handle from the shared DatabaseHelper, runs one operation
 * and closes the cursor and the database in a finally block, so no handle outlives a call.
 * fromCursor and toContentValues convert between rows and VersionInfoBean for reads and writes.
 */
package com.caltavo.student.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendatro.bean.VersionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VersionDao {
	private DatabaseHelper dbHelper;
	private Context context;

	public VersionDao(Context context) {
		this.context = context;
		dbHelper = DatabaseHelper.getInstance(this.context);
	}

	/**
	 * Columns are looked up by name, so the query must return versionName and versionNum, or
	 * getColumnIndex yields -1 and getString fails.
	 */
	private VersionInfoBean fromCursor(Cursor cursor) {
		VersionInfoBean bean = new VersionInfoBean();

		bean.setVersionName(cursor.getString(cursor.getColumnIndex("versionName")));
		bean.setVersionNum(cursor.getString(cursor.getColumnIndex("versionNum")));

		return bean;
	}

	private ContentValues toContentValues(VersionInfoBean bean) {

		ContentValues cv = new ContentValues();

		cv.put("versionName", bean.getVersionName());
		cv.put("versionNum", bean.getVersionNum());

		return cv;
	}

	/**
	 * No check for an existing versionName is made, so inserting the same name twice leaves two
	 * rows; exists can be checked first to choose between insert and update.
	 */
	public void insert(VersionInfoBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getDatabase(true);
			db.insert("version", null, toContentValues(bean));
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}


	public boolean exists(String Name) {
		String selection = "versionName = ?";
		// String.valueOf turns a null name into the text "null", so a null argument is matched
		// against that text instead of failing.
		String[] selectionArgs = {String.valueOf(Name)};
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getDatabase(true);
			cursor = db.query("version", null, selection, selectionArgs, null, null, null);
			// Only whether a first row exists matters, so a single moveToNext answers it.
			if (cursor.moveToNext()) {
				result = true;
			} else {
				result = false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	public String queryVersionNum(String versionName) {
		List<VersionInfoBean> allBean = new ArrayList<VersionInfoBean>();
		String selection = "versionName = ?";
		String[] selectionArgs = {String.valueOf(versionName)};
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getDatabase(true);

			// Rows come newest first by _id, so when one name has several rows the last inserted
			// wins: versionNum 10 inserted and then 12 returns 12.
			cursor = db.query("version", null, selection, selectionArgs, null, null, "_id desc");
			while (cursor.moveToNext()) {
				allBean.add(fromCursor(cursor));
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// An empty string, not null, means no row matched.
		if(allBean.size() > 0) {
			return allBean.get(0).getVersionNum();
		} else {
			return "";
		}
	}

	public void update(VersionInfoBean bean) {
		SQLiteDatabase db = null;
		String whereClause = "versionName = ?";
		// Every row carrying the bean's versionName gets both columns rewritten; a name with no
		// row changes nothing and inserts nothing.
		String[] whereArgs = {bean.getVersionName()};
		try {
			db = dbHelper.getDatabase(true);
			db.update("version", toContentValues(bean), whereClause, whereArgs);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void delete(String Name) {
		String whereClause = "versionName = ?";
		String[] whereArgs = {String.valueOf(Name)};
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getDatabase(true);
			// Removes every row with that name, not only the newest.
			db.delete("version", whereClause, whereArgs);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
