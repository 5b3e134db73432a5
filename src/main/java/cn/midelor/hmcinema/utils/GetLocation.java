package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position from the system location providers.
 */
public class GetLocation {
    private final Context context;

    public GetLocation(Context context) {
        this.context = context;
    }

    /** "经度:<longitude>纬度:<latitude>" of the newest last-known fix, or a message if there is none. */
    public String location() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "无法获取位置信息";
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return "没有定位权限";
        }
        if (best == null) {
            return "无法获取位置信息";
        }
        return "经度:" + best.getLongitude() + "纬度:" + best.getLatitude();
    }
}
