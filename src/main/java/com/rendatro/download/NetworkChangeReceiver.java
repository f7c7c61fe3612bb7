/*
 * Reacts to connectivity broadcasts by pausing active downloads when no network is available and
 * restarting the ones it paused once a network returns. It works on DownloadManager's static task
 * list. Each task's paused flag records which tasks this receiver stopped.
 */
package com.rendatro.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldenia.logger.Logg;

 final class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) ){
            Logg.d("mark", "网络状态已经改变");
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ( info != null && info.isAvailable() ) {
                String name = info.getTypeName();
                Logg.d("mark", "当前网络名称："+name);
                //网络恢复时，启动因断网暂停的任务
                if(DownloadManager.tasks != null && DownloadManager.tasks.size()>0) {
                    java.util.Iterator<DownloadTask> iterator = DownloadManager.tasks.iterator();
                    while(iterator.hasNext()){
                        DownloadTask task =  iterator.next();
                        // Only tasks in pause state that also carry the paused flag restart, so
                        // tasks paused by other callers stay paused. start then clears the flag
                        // and sets the state to init.
                        if(task.getState() == DownloadTask.STATE_PAUSE && task.isPaused()){
                            task.start();
                            task.notifyListener();
                            Logg.d("mark", "start:"+task.getTaskId());
                        }

                    }
                }

            } else {
                Logg.d("mark", "没有可用网络");
                //网络断开时，暂停进行中的任务
                if(DownloadManager.tasks != null && DownloadManager.tasks.size()>0) {
                    java.util.Iterator<DownloadTask> iterator = DownloadManager.tasks.iterator();
                    while(iterator.hasNext()){
                        DownloadTask task =  iterator.next();
                        // A task launched by start is in init state, and only these tasks get the
                        // paused flag after pause. Tasks in downloading state, such as those
                        // DownloadManager loads at startup, are paused without the flag, so this
                        // receiver does not restart them.
                        if(task.getState() == DownloadTask.STATE_INIT){
                            Logg.d("mark", task.getState()+":"+task.getTaskId());
                            task.pause();
                            task.notifyListener();
                            task.setPaused(true);

                        }else if(task.getState() == DownloadTask.STATE_DOWNLOADING){
                            Logg.d("mark", task.getState()+":"+task.getTaskId());
                            task.pause();
                            task.notifyListener();
                        }
                    }
                }
            }
        }
    }
}
