// Stand-in for the AMap map SDK's Marker: a marker on the map. Its info window is the view the
// map's InfoWindowAdapter gives, placed in the MapView (nothing else is drawn).
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter == null) {
            return;
        }
        View view = adapter.getInfoWindow(this);
        if (view == null) {
            view = adapter.getInfoContents(this);
        }
        ViewGroup container = map.getMapView();
        if (infoWindow != null) {
            container.removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            container.addView(view);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }
}
