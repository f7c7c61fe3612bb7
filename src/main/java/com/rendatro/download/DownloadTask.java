/*
 * Represents one download and ties together its worker DownloadThread, an optional listener and
 * its database row. The thread reports back through setLength, updateDownloaded, complete and
 * fail. Each of these writes to DownloadDatabase and notifies the listener when one is set.
 * setContext must be called first, because every database and manager lookup uses that context.
 */
package com.rendatro.download;

import android.content.Context;

public class DownloadTask {
    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_PAUSE = 3;


    protected String taskId;
    protected DownloadInfo info;
    private DownloadListener listener;
    /**
     * Starts at -1, which is outside the four STATE_ constants, until a state is assigned.
     */
    protected int state = -1;
    protected int visible = 0;
    private DownloadThread thread;

    private Context context;
    /**
     * Set by NetworkChangeReceiver on tasks it paused when the network dropped; only tasks with
     * this flag are restarted when the network returns.
     */
    private boolean paused;

    protected DownloadTask() {

    }

    /**
     * Does nothing while a thread exists. Because pause clears the thread, a later start opens a
     * new connection that resumes from the temp file's length.
     */
    public void start() {
        if (thread == null) {
            thread = new DownloadThread(this);
            thread.start();
            state = STATE_INIT;
            setPaused(false);
        }
    }

    public void setLength(int length) {
        info.fileLength = length;
        if (listener != null) {
            listener.onProgress(info.downloadedLength, info.fileLength, taskId, state);
        }
        DownloadDatabase.getInstance(context).updateFileLength(this);
    }

    public void updateDownloaded(int downloaded,String speed) {
        info.downloadedLength = downloaded;
        if (listener != null) {
            listener.onProgress(info.downloadedLength, info.fileLength, taskId, state);
            listener.onSpeed(taskId, speed);
        }
        DownloadDatabase.getInstance(context).updateDownloadedLength(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPaused(boolean b) {
        this.paused = b;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Without a listener nothing happens, not even the deletion. Error code 2, which
     * DownloadThread sends when storage is short, runs delete before onError is reported.
     */
    public void fail(int errorCode, String errorInfo) {
        if (listener != null) {
            switch (errorCode) {
                case 2://错误码2时删除任务
                    delete();
                    break;
                default:
                    break;
            }
            listener.onError(taskId, errorCode, errorInfo);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Disconnecting makes the thread's blocking read throw, which ends that download; the pause
     * state is then persisted.
     */
    public void pause() {
        if (thread != null) {
            thread.disconnect();
            thread = null;
        }
        state = STATE_PAUSE;
        DownloadDatabase.getInstance(context).updateTaskState(this);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onTaskStateChanged(this);
        }
    }


    /**
     * A finished task loses its saved file. Any other task loses its temp file and is removed from
     * the manager's list. The database row is deleted in both cases.
     */
    public void delete() {
        if (thread != null) {
            thread.disconnect();
        }
        if (state == STATE_DOWNLOADED) {
            deleteSavedFile();
        } else {
            deleteTmpFile();
            DownloadManager.getInstance(context).removeTask(this);
        }
        DownloadDatabase.getInstance(context).deleteTask(this);


    }


    public void complete() {
        state = STATE_DOWNLOADED;
        if (listener != null) {
            listener.onProgress(info.fileLength, info.fileLength, taskId, state);
        }
        DownloadDatabase.getInstance(context).updateTaskState(this);
        DownloadManager.getInstance(context).removeTask(this);
    }

    public void deleteTmpFile() {
        FileUtils.deleteFile(info.tmpSavePath);
    }

    public void deleteSavedFile() {
        FileUtils.deleteFile(info.savePath);
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public DownloadInfo getInfo() {
        return info;
    }
}
