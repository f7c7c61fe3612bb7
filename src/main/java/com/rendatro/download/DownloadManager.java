/*
 * Keeps the process-wide list of unfinished DownloadTasks, loaded from DownloadDatabase when
 * getInstance is first called. DownloadTask.complete and delete remove entries from it.
 * NetworkChangeReceiver walks the same static list to pause or restart tasks.
 */
package com.rendatro.download;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadManager {
    /**
     * A static synchronized list that NetworkChangeReceiver reads directly.
     */
    static List<DownloadTask> tasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
    private static DownloadManager instance;
    public static String downloadDir = "/sdcard/mobileportal/download/";
    public static BroadcastReceiver receiver = new NetworkChangeReceiver();
    private static Context context;


    /**
     * The first non-null context is kept. It must be stored before addTasks runs, because addTasks
     * hands that static context to each loaded task. Rows in init, downloading and pause state are
     * loaded in that order; downloaded rows are left out.
     */
    public synchronized static DownloadManager getInstance(Context context) {
        if (DownloadManager.context == null) {
            DownloadManager.context = context;
        }
        if (instance == null) {
            instance = new DownloadManager();
            instance.addTasks(DownloadDatabase.getInstance(context).queryTasksByState(DownloadTask.STATE_INIT));
            instance.addTasks(DownloadDatabase.getInstance(context).queryTasksByState(DownloadTask.STATE_DOWNLOADING));
            instance.addTasks(DownloadDatabase.getInstance(context).queryTasksByState(DownloadTask.STATE_PAUSE));
        }
        return instance;
    }

    public static void setDownloadDir(String dir) {
        downloadDir = dir;
    }

    public synchronized void removeTask(DownloadTask task) {
        tasks.remove(task);
    }

    public void addTasks(ArrayList<DownloadTask> t) {
        if (tasks == null) {
            tasks = new ArrayList<DownloadTask>();
        }
        for (DownloadTask task : t) {
            // Every loaded task is marked downloading whatever its stored state; for example, a
            // row saved as pause (3) enters the list as 1.
            task.setState(DownloadTask.STATE_DOWNLOADING);
            task.setContext(context);
        }
        tasks.addAll(t);
    }


}
