// Stand-in for the AMap search SDK's GeocodeSearch: no search service, so a query answers on the
// main thread with the place of the system properties amap.latitude/amap.longitude (code 0),
// or, without them, no result and code 1.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String lat = System.getProperty("amap.latitude");
                String lon = System.getProperty("amap.longitude");
                if (lat == null || lon == null) {
                    listener.onGeocodeSearched(null, 1);
                    return;
                }
                List<GeocodeAddress> list = new ArrayList<>();
                list.add(new GeocodeAddress(query.getLocationName(),
                        new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon))));
                listener.onGeocodeSearched(new GeocodeResult(list), 0);
            }
        });
    }
}
