/*
 * Stores and reads messages in the messages table, grouped by an integer type and optionally by
 * receiving user id. toValues and toMessage convert between MessageBean and rows. Each database
 * method opens the shared helper's database, runs one insert, query, count or delete and closes it
 * in a finally block. Lists come back ordered by _id descending, so the most recently inserted row
 * comes first.
 */
package com.caltavo.student.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.rendatro.bean.MessageBean;

import java.util.ArrayList;

public class MessageDao {
    /**
     * Type values for callers; every method accepts any int as a type.
     */
    public static int TYPE_FIRST = 1;

    public static int TYPE_SECOND = 2;

    private Context context;

    private DatabaseHelper helper;

    public MessageDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * The type column comes from the argument, not the bean, and _id is left for SQLite to assign.
     */
    public ContentValues toValues(int type, MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("id", bean.getId());
        values.put("receiveUserId", bean.getReceiveUserId());
        values.put("typeCd", bean.getTypeCd());
        values.put("content", bean.getContent());
        values.put("createDate", bean.getCreateDate());
        values.put("updateDate", bean.getUpdateDate());
        values.put("batchCode", bean.getBatchCode());
        values.put("title", bean.getTitle());
        values.put("dynamicTableName", bean.getDynamicTableName());
        return values;
    }

    /**
     * Reverses toValues except for type, which is not set on the bean; columns are found by name,
     * so column order does not matter.
     */
    public MessageBean toMessage(Cursor cursor) {
        MessageBean bean = new MessageBean();
        bean.setId(cursor.getLong(cursor.getColumnIndex("id")));
        bean.setReceiveUserId(cursor.getLong(cursor.getColumnIndex("receiveUserId")));
        bean.setTypeCd(cursor.getInt(cursor.getColumnIndex("typeCd")));
        bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
        bean.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
        bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
        bean.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));
        bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        bean.setDynamicTableName(cursor.getString(cursor.getColumnIndex("dynamicTableName")));
        return bean;
    }

    /**
     * Deletes at most one row, because the subquery yields a single _id. The quoted type still
     * matches the INTEGER column, since SQLite applies the column's affinity to the text literal.
     */
    public void deleteFirstOfType(int type) {
        SQLiteDatabase db = null;
        String where = "type = '" + type
                + "' and _id = (select min(_id) from messages)";
        try {
            db = helper.getDatabase(true);
            db.delete("messages", where, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * userId is bound as a parameter and compared to receiveUserId; the single-row rule is the
     * same as in deleteFirstOfType.
     */
    public void deleteFirstOfTypeForUser(int type, String userId) {
        SQLiteDatabase db = null;
        String where = "type = '" + type
                + "' and receiveUserId = ?"
                + " and _id = (select min(_id) from messages)";
        try {
            db = helper.getDatabase(true);
            db.delete("messages", where, new String[]{String.valueOf(userId)});
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Inserting from the end gives list index 0 the highest _id: [A, B, C] is stored as C, B, A
     * and read back as A, B, C by the descending queries. An empty list never opens the database.
     */
    public void insertAll(int type, ArrayList<MessageBean> mList) {
        int s = mList.size();
        if (s > 0) {
            SQLiteDatabase db = null;
            try {
                db = helper.getDatabase(true);
                for (int i = 0; i < s; i++) {
                    ContentValues values = toValues(type, mList.get(s - i - 1)); // 为了保证消息顺序
                    db.insert("messages", null, values);
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public ArrayList<MessageBean> queryByType(int type) {
        ArrayList<MessageBean> mList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getDatabase(true);
            // The type is built into the text as an int; the result is empty when no row matches.
            cursor = db.query("messages", null, "type = " + type, null, null, null, "_id desc");
            while (cursor.moveToNext()) {
                mList.add(toMessage(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return mList;
    }

    public ArrayList<MessageBean> queryByTypeForUser(int type, String userId) {
        ArrayList<MessageBean> mList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getDatabase(true);
            cursor = db.query("messages", null,
                    "receiveUserId = ? and type = " + type, new String[]{String.valueOf(userId)}, null, null, "_id desc");
            while (cursor.moveToNext()) {
                mList.add(toMessage(cursor));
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
     * Counts one type's rows with a compiled statement, which is closed in its own finally before
     * the database is.
     */
    public long countByType(int type) {
        SQLiteDatabase db = null;
        try {
            db = helper.getDatabase(true);
            // %s formats the int, so type 2 produces the quoted literal type = '2'.
            SQLiteStatement stmt = db.compileStatement(String.format(
                    "Select count(*) from %s where type = '%s';", "messages", type));
            long count;
            try {
                count = stmt.simpleQueryForLong();
            } finally {
                stmt.close();
            }
            return count;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public long countByTypeForUser(int type, String userId) {
        SQLiteDatabase db = null;
        try {
            db = helper.getDatabase(true);
            SQLiteStatement stmt = db.compileStatement(String.format(
                    "Select count(*) from %s where type = '%s' and receiveUserId = ?;", "messages", type));
            long count;
            try {
                // Index 1 fills the single ? for receiveUserId.
                stmt.bindString(1, String.valueOf(userId));
                count = stmt.simpleQueryForLong();
            } finally {
                stmt.close();
            }
            return count;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes every row with this id, so duplicates left by repeated insertAll calls go together.
     */
    public void delete(MessageBean bean) {
        SQLiteDatabase db = null;
        String where = "id = '" + bean.getId() + "'";
        try {
            db = helper.getDatabase(true);
            db.delete("messages", where, null);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
