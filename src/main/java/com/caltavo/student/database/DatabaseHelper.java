/*
 * Owns the app's SQLite database at schema version 2, holding the messages, url and version
 * tables. One shared instance is built lazily inside a synchronized getter, and the DAOs obtain
 * connections through getDatabase. An upgrade drops all three tables and creates them again, so
 * stored rows do not survive a version change.
 */
package com.caltavo.student.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rendatro.helper.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read when the singleton is built; since the field is public and not final, it could be
     * changed before the first getInstance.
     */
    public static String DATABASE_NAME = "ZHAOJL_DATABASE";

    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    /**
     * Only the context from the first call is used; later calls get the same instance whatever
     * context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            Logger.debug("DBHelper", "--------only one------------");
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * true gives getWritableDatabase and false getReadableDatabase; either may create or upgrade
     * the file on first open.
     */
    public SQLiteDatabase getDatabase(boolean writable) {
        return writable ? getWritableDatabase() : getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.error("DBHelper", "------------- create table ----------");

        // 消息
        String createSql = "create table messages ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id LONG,"
                + "receiveUserId LONG,"
                + "typeCd INTEGER,"
                + "content TEXT,"
                + "createDate TEXT,"
                + "updateDate TEXT,"
                + "batchCode TEXT,"
                + "title TEXT,"
                + "dynamicTableName TEXT,"
                + "type INTEGER" + ");";
        // _id is the local autoincrement key, while id holds the bean's id and type is the list
        // type that MessageDao filters on.
        db.execSQL(createSql);

        // Url
        String createUrl = "create table url ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id LONG NOT NULL,"
                + "code TEXT,"
                + "url TEXT,"
                + "type INTEGER,"
                + "label TEXT,"
                + "groupCode TEXT,"
                + "dispOrder INTEGER,"
                + "isLogin TEXT,"
                + "isParam TEXT,"
                + "iconUrl TEXT"+ ");";
        // id is NOT NULL here, unlike in messages, so a url row cannot be inserted without it.
        db.execSQL(createUrl);

        // Version
        String createVersion = "create table version ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "versionName TEXT NOT NULL,"
                + "versionNum TEXT NOT NULL" + ");";
        db.execSQL(createVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DBHelper", "upgrading from version " + oldVersion + " to  " + newVersion);

        // IF EXISTS lets the upgrade run even when a table is missing; onCreate then rebuilds the
        // current schema.
        String dropMessage = "DROP TABLE IF EXISTS " + "messages";
        db.execSQL(dropMessage);

        String dropUrl = "DROP TABLE IF EXISTS " + "url";
        db.execSQL(dropUrl);

        String dropVersion = "DROP TABLE IF EXISTS " + "version";
        db.execSQL(dropVersion);

        onCreate(db);
    }

}
