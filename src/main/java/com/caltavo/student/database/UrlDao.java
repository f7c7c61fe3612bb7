/*
 * Keeps url entries in the url table. toValues writes a UrlDetailBean to a row and toUrlDetail
 * reads it back; rows are found by group code, by code or by id. Each database method opens the
 * helper's database and closes it in finally. The read mapper does not set the bean's id, so beans
 * returned by the queries carry only the other mapped columns.
 */
package com.caltavo.student.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendatro.bean.UrlDetailBean;

import java.util.ArrayList;

public class UrlDao {
    private Context context;

    private DatabaseHelper helper;

    public UrlDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Columns are found by name; the id and _id columns are not copied into the bean.
     */
    private UrlDetailBean toUrlDetail(Cursor cursor) {
        UrlDetailBean bean = new UrlDetailBean();
        bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
        bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
        bean.setLabel(cursor.getString(cursor.getColumnIndex("label")));
        bean.setGroupCode(cursor.getString(cursor.getColumnIndex("groupCode")));
        bean.setDispOrder(cursor.getInt(cursor.getColumnIndex("dispOrder")));
        bean.setIsLogin(cursor.getString(cursor.getColumnIndex("isLogin")));
        bean.setIsParam(cursor.getString(cursor.getColumnIndex("isParam")));
        bean.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        return bean;
    }

    private ContentValues toValues(UrlDetailBean bean) {
        ContentValues values = new ContentValues();
        // id goes into a NOT NULL column, so an insert needs a value here.
        values.put("id", bean.getId());
        values.put("code", bean.getCode());
        values.put("url", bean.getUrl());
        values.put("type", bean.getType());
        values.put("label", bean.getLabel());
        values.put("groupCode", bean.getGroupCode());
        values.put("dispOrder", bean.getDispOrder());
        values.put("isLogin", bean.getIsLogin());
        values.put("isParam", bean.getIsParam());
        values.put("iconUrl", bean.getIconUrl());
        return values;
    }

    /**
     * Results sort by dispOrder ascending, and an unknown group gives an empty list.
     * String.valueOf turns a null groupCode into the text "null", which matches no real group.
     */
    public ArrayList<UrlDetailBean> queryByGroupCode(String groupCode) {
        ArrayList<UrlDetailBean> mList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getDatabase(true);
            cursor = db.query("url", null, "groupCode = ?", new String[]{String.valueOf(groupCode)}, null, null, "dispOrder asc");
            while (cursor.moveToNext()) {
                mList.add(toUrlDetail(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mList;
    }

    /**
     * Adds a row without checking whether that id is already stored.
     */
    public void insert(UrlDetailBean bean) {
        SQLiteDatabase db = null;
        try {
            db = helper.getDatabase(true);
            db.insert("url", null, toValues(bean));
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Inserts from the last element to the first, as MessageDao.insertAll does, and opens nothing
     * for an empty list. No existence check is made, so repeated calls add duplicate rows.
     */
    public void insertAll(ArrayList<UrlDetailBean> mList) {
        int s = mList.size();
        if (s > 0) {
            SQLiteDatabase db = null;
            try {
                db = helper.getDatabase(true);
                for (int i = 0; i < s; i++) {
                    ContentValues values = toValues(mList.get(s - i - 1));
                    db.insert("url", null, values);
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public ArrayList<UrlDetailBean> queryByCode(String code) {
        ArrayList<UrlDetailBean> mList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getDatabase(true);
            // Matches the code exactly; several rows can share a code and all come back in
            // dispOrder order.
            cursor = db.query("url", null, "code = ?", new String[]{String.valueOf(code)}, null, null, "dispOrder asc");
            while (cursor.moveToNext()) {
                mList.add(toUrlDetail(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mList;
    }

    /**
     * Rewrites all mapped columns of every row with the bean's id; nothing is inserted when no row
     * matches.
     */
    public void update(UrlDetailBean bean) {
        SQLiteDatabase db = null;
        String where = "id = ?";
        String[] whereValue = {String.valueOf(bean.getId())};
        try {
            db = helper.getDatabase(true);
            db.update("url", toValues(bean), where, whereValue);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Maps the matching rows only to count them; the result is true when at least one row has the
     * bean's id.
     */
    public boolean exists(UrlDetailBean bean) {
        ArrayList<UrlDetailBean> mList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getDatabase(true);
            // The quoted id still matches the LONG column through SQLite's type affinity.
            cursor = db.query("url", null, "id = '" + String.valueOf(bean.getId()) + "'", null, null, null, "dispOrder asc");
            while (cursor.moveToNext()) {
                mList.add(toUrlDetail(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mList.size() > 0;
    }

    /**
     * Removes every row with this id, duplicates included.
     */
    public void delete(long id) {
        SQLiteDatabase db = null;
        String where = "id = '" + id + "'";
        try {
            db = helper.getDatabase(true);
            db.delete("url", where, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
