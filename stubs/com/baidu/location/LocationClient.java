/*
 * Stand-in for the Baidu location SDK's LocationClient: there is no location service, so start()
 * and requestLocation() report one fix, taken from the Java system properties
 * student.location.lat, student.location.lng, student.location.city and student.location.province
 * (by default 30.185951, 120.173479, 杭州市, 浙江省), to the registered listeners on the main
 * thread. A request made while a report is still on its way is answered by that report.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;
    private boolean reportPending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        report();
    }

    /** Asks for a fix; a client that was not started gives none. */
    public void requestLocation() {
        if (started) {
            report();
        }
    }

    /** Ends the fixes: a report still on its way is dropped. */
    public void stop() {
        started = false;
        reportPending = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        if (reportPending) {
            return;
        }
        reportPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportPending = false;
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("student.location.lat", "30.185951")),
                        Double.parseDouble(System.getProperty("student.location.lng", "120.173479")),
                        System.getProperty("student.location.city", "杭州市"),
                        System.getProperty("student.location.province", "浙江省"));
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
