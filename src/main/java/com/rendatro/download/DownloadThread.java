/*
 * Performs one HTTP download for a DownloadTask, resuming from the bytes already in the task's
 * temp file. download sends a GET with a Range header and checks free space. It then streams the
 * body into the temp file, reporting each chunk to the task. At the end it renames the temp file
 * to the save path and calls complete. Timeouts retry by calling download again, and other errors
 * go to task.fail.
 */
package com.rendatro.download;

import com.seldenia.logger.Logg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadThread extends Thread {
    private HttpURLConnection connection;
    private DownloadTask task;

    private boolean paused = false;

    private boolean failed;

    /**
     * Per thread, so each download keeps its own count. run() resets it to 3.
     */
    int retryCount = 3;

    public DownloadThread(DownloadTask task) {
        this.task = task;
    }

    private void download(DownloadInfo info) {
        try {
            Logg.i("DownloadThread", "start download:" + info.downloadUrl+"--"+retryCount);
            URL u = new URL(info.downloadUrl);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", u.toString());
            connection.setRequestProperty("Charset", "UTF-8");
            // The resume offset is the temp file's current length, or 0 if the file is missing;
            // for example, 500 bytes on disk sends "bytes=500-".
            int hasDownload = FileUtils.getFileLength(info.tmpSavePath);
            info.downloadedLength = hasDownload;
            connection.setRequestProperty("Range", "bytes=" + hasDownload + "-");
            connection.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Both 200 and 206 are accepted. Any other code is logged and reported through fail().
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK || connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                // A 200 reply carries the whole file regardless of the Range header, so the offset
                // goes back to 0 and the temp file is overwritten from its start.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    hasDownload = 0;
                    info.downloadedLength = 0;
                }
                int length = -1;
                if (connection.getHeaderField("content-length") != null) {
                    length = Integer.parseInt(connection.getHeaderField("content-length"));
                    // On a 206, content-length counts only the remaining bytes, so the total is
                    // the offset plus that length. With 500 bytes on disk and a length of 1500,
                    // the file length becomes 2000, but the space check compares only the 1500.
                    task.setLength(hasDownload + length);
                    if (FileUtils.getAvailableBytes() < length) {
                        connection.disconnect();
                        task.fail(2, "sd卡空间不足");
                        return;
                    }
                }
                InputStream is = connection.getInputStream();
                RandomAccessFile raf = null;
                StringBuffer sb = new StringBuffer();
                try {
                byte[] bytes = new byte[300 * 1024];
                File f = FileUtils.createFile(info.tmpSavePath);
                // "rwd" writes each chunk's content to storage synchronously, and seek places new
                // bytes right after those already kept.
                raf = new RandomAccessFile(f, "rwd");
                raf.seek(hasDownload);
                long start = System.currentTimeMillis();
                long tempLength = 0;
                int len = 0;
                while ((len = is.read(bytes, 0, bytes.length)) != -1) {//300KB

                    raf.write(bytes, 0, len);
                    tempLength = len + tempLength;
                    // Speed is sampled about once a second, as the bytes since the last sample
                    // divided by the elapsed milliseconds. Until the first second passes the speed
                    // string is empty, and between samples the last value is sent again.
                    if (System.currentTimeMillis() - start >= 1000) {
                        sb.delete(0, sb.length());
                        sb.append(SpeedFormatter.formatSpeed(tempLength, System.currentTimeMillis() - start));//计算速度
                        tempLength = 0;
                        start = System.currentTimeMillis();
                    }
                    // downloadedLength already holds the running total, because updateDownloaded
                    // stores its argument there, so adding len gives the new total.
                    task.updateDownloaded(info.downloadedLength + len, sb.toString());
                    waitIfPaused();
                }
                } finally {
                    if (raf != null) {
                        raf.close();
                    }
                    is.close();
                }
                connection.disconnect();
                FileUtils.moveFile(info.tmpSavePath, info.savePath);
                task.complete();
                sb.delete(0, sb.length());

            }else{
                String error = "download failed with reponseCode of server:" + connection.getResponseCode();
                Logg.e("DownloadThread", error);
                task.fail(1, error);
            }
        }catch (SocketTimeoutException e1) {//超时
            Logg.e("DownloadThread","",e1);
            // retryCount starts at 3, so timeouts are retried with counter values 2, 1 and 0. The
            // fourth timeout drops it to -1 and fails the task, giving four attempts in all.
            if(--retryCount>=0){
                download(info);
            }else{
                failed = true;
                task.fail(1, e1.toString());
            }
        } catch (IOException e) {
            Logg.e("DownloadThread", "", e);
            failed = true;
            // A pause or delete has disconnected (and cleared) the connection; that is no failure.
            if (connection != null) {
                task.fail(1, e.toString());
            }
        }catch (Exception e) {
            Logg.e("DownloadThread", "", e);
            failed = true;
            if (connection != null) {
                task.fail(1, e.toString());
            }
        }
    }

    /**
     * Blocks on this thread's monitor while paused is set, until another thread calls notify on
     * it; an interrupt simply ends the wait.
     */
    protected void waitIfPaused() {
        if (paused) {
            synchronized (this) {
                try {
                    wait();
                } catch (InterruptedException ex) {

                }
            }
        }
    }

    protected void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }


    @Override
    public void run() {
        DownloadInfo info = task.getInfo();
        retryCount = 3;
        download(info);
    }
}
