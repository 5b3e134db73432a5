// Stand-in for the AMap location SDK's AMapLocationClient: no positioning, so startLocation
// reports once, on the main thread, the place given by the system properties amap.latitude,
// amap.longitude, amap.city and amap.district; without them it reports a failure (code 12).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation locate() {
        String lat = System.getProperty("amap.latitude");
        String lon = System.getProperty("amap.longitude");
        if (lat == null || lon == null) {
            return new AMapLocation(12, "no location available (amap.latitude/amap.longitude unset)", 0, 0, "", "");
        }
        return new AMapLocation(0, "success", Double.parseDouble(lat), Double.parseDouble(lon),
                System.getProperty("amap.city", ""), System.getProperty("amap.district", ""));
    }
}
