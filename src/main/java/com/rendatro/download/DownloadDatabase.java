/*
 * Persists download tasks in a single SQLite table, download_task_table, so unfinished downloads
 * can be reloaded later. The constructor creates the table itself, and getInstance hands out one
 * shared helper. DownloadTask calls the update and delete methods as its length, progress and
 * state change, and DownloadManager calls queryTasksByState when it is first created. Rows are
 * matched by task_id rather than by the autoincrement _id. Each synchronized method opens the
 * database, runs one statement and closes it again.
 */
package com.rendatro.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DownloadDatabase extends SQLiteOpenHelper {
/*-------------------------------------数据库字段--------------------------------------------*/

    public static String idColumn = "_id";                          //id
    public static String taskIdColumn = "task_id";                  //任务ID
    public static String taskStateColumn = "task_state";            //任务状态
    public static String taskVisibleColumn = "task_visible";        //任务在界面是否可见
    public static String fileNameColumn = "file_name";              //文件名称
    public static String fileUrlColumn = "file_down_url";           //url
    public static String fileLengthColumn = "file_length";          //文件总大小
    public static String downloadedLengthColumn = "file_downloaded_length";      //已下载大小
    public static String savePathColumn = "file_save_path";     //文件保存路径
    public static String tmpSavePathColumn = "file_tmp_save_path";       //断点下载临时文件保存路径
    public static String packageNameColumn = "file_package_name";      //包名
    public static String bindRawDataColumn = "bind_raw_data";       //额外信息
    public static String createTimeColumn = "task_create_time";     //任务创建时间

    /**
     * The DDL is built once per instance, and each %s takes the next argument in order, so the
     * table name and the thirteen column names must stay aligned with the placeholders. Package
     * name and bind data are the only nullable columns, and create time is declared double.
     */
    private final String createTableSql = String.format("create table if not exists %s (" +
                    "%s integer primary key autoincrement," +
                    "%s text not null," +
                    "%s integer not null," +
                    "%s integer not null," +
                    "%s text not null," +
                    "%s text not null," +
                    "%s integer not null," +
                    "%s integer not null," +
                    "%s text not null," +
                    "%s text not null," +
                    "%s text," +
                    "%s text," +
                    "%s double not null)",
            "download_task_table",
            idColumn,
            taskIdColumn,
            taskStateColumn,
            taskVisibleColumn,
            fileNameColumn,
            fileUrlColumn,
            fileLengthColumn,
            downloadedLengthColumn,
            savePathColumn,
            tmpSavePathColumn,
            packageNameColumn,
            bindRawDataColumn,
            createTimeColumn);

    /**
     * The shared helper, created lazily by getInstance with whatever Context the first call
     * passes.
     */
    private static DownloadDatabase instance;

    /**
     * The version is 1 and onCreate and onUpgrade are empty, so the table is created here on every
     * construction. Because the statement uses "if not exists", later runs leave an existing table
     * and its rows alone.
     */
    public DownloadDatabase(Context context) {
        super(context, "db_download", null, 1);
        SQLiteDatabase getWritableDatabase = getReadableDatabase();
        getWritableDatabase.execSQL(createTableSql);
    }

    /**
     * Creates the helper on the first call only; later calls ignore their context and return that
     * first instance.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Returns every row whose task_state equals the argument, passed as a string bind value (3
     * becomes "3"). Each row becomes a DownloadTask with a fresh DownloadInfo. If no rows match,
     * the result is an empty list rather than null. The _id and bind_raw_data columns are not
     * copied into the task.
     */
    public synchronized ArrayList<DownloadTask> queryTasksByState(int state) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("download_task_table", null, taskStateColumn + "=?", new String[]{state + ""}, null, null, null);
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        while (cursor != null && cursor.moveToNext()) {
            DownloadTask task = new DownloadTask();
            task.taskId = cursor.getString(cursor.getColumnIndex(taskIdColumn));
            task.state = cursor.getInt(cursor.getColumnIndex(taskStateColumn));
            task.visible = cursor.getInt(cursor.getColumnIndex(taskVisibleColumn));
            task.info = new DownloadInfo();
            task.info.fileName = cursor.getString(cursor.getColumnIndex(fileNameColumn));
            task.info.downloadUrl = cursor.getString(cursor.getColumnIndex(fileUrlColumn));
            task.info.fileLength = cursor.getInt(cursor.getColumnIndex(fileLengthColumn));
            task.info.downloadedLength = cursor.getInt(cursor.getColumnIndex(downloadedLengthColumn));
            task.info.savePath = cursor.getString(cursor.getColumnIndex(savePathColumn));
            task.info.tmpSavePath = cursor.getString(cursor.getColumnIndex(tmpSavePathColumn));
            task.info.packageName = cursor.getString(cursor.getColumnIndex(packageNameColumn));
            task.info.createTime = cursor.getLong(cursor.getColumnIndex(createTimeColumn));
            tasks.add(task);
        }
        cursor.close();
        db.close();
        return tasks;
    }

    /**
     * Writes only the task_state column of the row with a matching task_id. An unknown id updates
     * no row and raises nothing.
     */
    public synchronized void updateTaskState(DownloadTask task) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(taskStateColumn, task.getState());
        db.update("download_task_table", values, taskIdColumn + "=?", new String[]{task.getTaskId()});
        db.close();
    }


    /**
     * Stores the running downloadedLength from the task's info. DownloadTask.updateDownloaded
     * calls this after every chunk the thread reads.
     */
    public synchronized void updateDownloadedLength(DownloadTask task) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        DownloadInfo info = task.getInfo();
        values.put(downloadedLengthColumn, info.downloadedLength);
        db.update("download_task_table", values, taskIdColumn + "=?", new String[]{task.getTaskId()});
        db.close();
    }

    /**
     * Stores fileLength, which DownloadTask.setLength takes from the response's content-length.
     */
    public synchronized void updateFileLength(DownloadTask task) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        DownloadInfo info = task.getInfo();
        values.put(fileLengthColumn, info.fileLength);
        db.update("download_task_table", values, taskIdColumn + "=?", new String[]{task.getTaskId()});
        db.close();
    }

    /**
     * Removes only the row; DownloadTask.delete handles the files on disk before calling this.
     */
    public synchronized void deleteTask(DownloadTask task) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("download_task_table", taskIdColumn + "=?", new String[]{task.getTaskId()});
        db.close();
    }
}
