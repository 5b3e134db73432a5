/*
 * Shows one cinema on an AMap map and offers navigation to it. onCreate(Bundle) splits the
 * "address" extra into latitude and longitude strings, then takes the cinema name from SPUtils and
 * the street address from the intent. makepoint() then adds a marker, moves the camera and opens a
 * custom info window. That window's navigation button opens a confirm dialog that dims the screen,
 * and confirming launches an AMap navigation URI with a VIEW intent. The MapView gets the
 * activity's lifecycle calls forwarded to it.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.utils.SPUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class MapLocationActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String address;
    /**
     * The base class hooks for loading data and network callbacks are left empty, because the
     * whole screen is set up in onCreate(Bundle).
     */
    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        address = getIntent().getStringExtra("address");
        tvTitle.setText("影院地图");
        // Latitude is everything before the first comma and longitude everything after it:
        // "22.54,114.05" gives Lat "22.54" and Lon "114.05". Both stay strings until makepoint()
        // parses them.
        Lat =address.substring(0,address.indexOf(","));
        Lon =address.substring(address.indexOf(",")+1);
        mapView = (MapView) findViewById(R.id.map_active);
        // The MapView receives onCreate with the saved state before getMap() is used, and the
        // overrides below pass on onResume, onPause and onDestroy in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // This is stored under the preferences key "cinemaName", and it falls back to "" when
        // nothing is stored.
        cinemaName = (String) SPUtils.get(this, "cinemaName", "");
        realAddress=getIntent().getStringExtra("realAddress");
        // This runs last because it needs aMap, Lat, Lon, cinemaName and realAddress to be set
        // first.
        makepoint();

    }

    MapView mapView = null;
    private String Lat;
    private String Lon;
    AMap aMap;
    CameraUpdate cameraUpdate;
    private String cinemaName;
    private String realAddress;

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    public void makepoint() {
        LatLng lat = new LatLng(Double.valueOf(Lat), Double.valueOf(Lon));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(Double.valueOf(Lat), Double.valueOf(Lon)))
                .title(cinemaName);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location));
        final Marker marker = aMap.addMarker(markerOption);
        // The camera targets the cinema with zoom 12, tilt 0 and bearing 30, and moveCamera
        // applies it without animation.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(lat, 12, 0, 30));
        aMap.moveCamera(cameraUpdate);
        // Returning false keeps the map's default marker-click handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // Returning a full view here replaces the whole default info window, which is why
            // getInfoContents returns null. The layout and its navigation button listener are
            // built anew each time the window is requested.
            @Override
            public View getInfoWindow(Marker marker) {
                View infoContent = getLayoutInflater().inflate(R.layout.item_map_marker, null);
                TextView cinema_name = (TextView) infoContent.findViewById(R.id.cinemaName);
                TextView cinema_addr = (TextView) infoContent.findViewById(R.id.cinemaAddr);
                TextView gofor = (TextView) infoContent.findViewById(R.id.gofor);
                cinema_name.setText(cinemaName);
                cinema_addr.setText(realAddress);
                gofor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final  SwitchOverCityDialog oneDialog;
                        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                        // The window is dimmed to half opacity while the dialog is open, and each
                        // dialog button sets it back to 1.
                        lp2.alpha = (float) 0.5;
                        getWindow().setAttributes(lp2);
                        oneDialog = new SwitchOverCityDialog(MapLocationActivity.this, "提示", "是否需要进行导航？（请确认是否安装高德地图）", "确认", "取消");
                        // Outside touches, and the Back key (through setCancelable(false) below),
                        // do not close the dialog. That leaves its two buttons, and each of them
                        // undoes the dimming.
                        oneDialog.setCanceledOnTouchOutside(false);
                        oneDialog.show();
                        oneDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {
                            @Override
                            public void doSure() {
                                oneDialog.dismiss();
                                try {
                                    // The current position is read from the keys "currentlon" and
                                    // "currentlat", and each defaults to "0.0" when nothing is
                                    // stored.
                                    String currentlon = (String) SPUtils.get(MapLocationActivity.this, "currentlon", "0.0");
                                    String currentlat = (String) SPUtils.get(MapLocationActivity.this, "currentlat", "0.0");
                                    // Coordinates are written longitude first: with Lat "22.54"
                                    // and Lon "114.05" the destination becomes "114.05,22.54,"
                                    // followed by the cinema name.
                                    String url = "http://uri.amap.com/navigation?from="
                                            + currentlon + ","
                                            + currentlat + ",当前位置&to="
                                            + Lon + "," + Lat + ","
                                            + cinemaName + "&mode=car&policy=1&src=demoapp&coordinate=gaode&callnative=0";
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                                // This runs after the try/catch, so the screen is undimmed even
                                // when launching the intent throws.
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                            }
                            @Override
                            public void doCancel() {
                                oneDialog.dismiss();
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                            }
                        });
                        oneDialog.setCancelable(false);
                    }
                });
                return infoContent;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // The info window opens at once, so the name, address and navigation button show without a
        // tap.
        marker.showInfoWindow();
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
