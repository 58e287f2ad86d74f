// Stand-in for Baidu location (com.baidu.location): never contacts anything; reports no fix, or the location a caller set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers start/requestLocation on the main looper with the fixed location, or with no fix (62). */
public class LocationClient {
    private static volatile BDLocation fixed;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets (or with null clears) the location every client reports from now on. */
    public static void setFixedLocation(BDLocation location) {
        fixed = location;
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }
    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) return 6;
        report();
        return 0;
    }

    private void report() {
        main.post(() -> {
            if (!started) return;
            BDLocation f = fixed;
            BDLocation loc = f != null ? f.copy() : new BDLocation();
            for (BDLocationListener l : listeners) l.onReceiveLocation(loc);
        });
    }
}
