/*
 * Callbacks a DownloadTask fires for state changes, byte progress, errors and formatted transfer
 * speed.
 */
package com.rendatro.download;

public interface DownloadListener {
    public void onTaskStateChanged(DownloadTask task);

    public void onProgress(int current, int max, String id, int state);

    public void onError(String taskId, int errorCode, String errorInfo);

    public void onSpeed(String taskId, String speed);
}
