// Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon (a drawable resource).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
