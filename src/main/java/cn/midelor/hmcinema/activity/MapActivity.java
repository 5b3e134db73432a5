/*
 * Shows a location string. onCreate(Bundle) inflates mapactivity_layout, binds LocationResult and
 * sets its text to what GetLocation.location() returns. location() is a separate path that starts
 * a one-shot high-accuracy AMap request and writes the longitude and latitude into the same
 * TextView when a result arrives, or shows a toast if the result reports an error. The
 * BaseActivity network and data hooks are left empty.
 */
package cn.midelor.hmcinema.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.utils.GetLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class MapActivity extends BaseActivity {

    @Bind(R.id.textView1)
    TextView LocationResult;



    @Override
    protected void onCreate() {

    }



    @Override
    protected void fillData() {

    }


    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapactivity_layout);
        // Must run before LocationResult is used on the next lines, or the field is still null.
        ButterKnife.bind(this);
        GetLocation getLocation = new GetLocation(MapActivity.this);
        LocationResult.setText(getLocation.location());
    }

    public void location() {
        // Declared final so the listener can destroy this same client once its single result
        // arrives.
        final AMapLocationClient mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置为高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        option.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //获取定位结果
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                String addressMessage = "";
                // A null location sets no text and shows no toast, but the client is still
                // destroyed below.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        double Latitude = aMapLocation.getLatitude();
                        double Longitude = aMapLocation.getLongitude();
                        // Example: longitude 121.47 and latitude 31.23 give the text
                        // 经度:121.47纬度:31.23, with longitude first and no separator between the two
                        // parts.
                        addressMessage = "经度:" + Longitude + "纬度:" + Latitude;
                        LocationResult.setText(addressMessage);

                    } else {
                        //定位失败
                        Toast.makeText(MapActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every callback, success or failure, since once-location mode delivers
                // a single result.
                mLocationClient.onDestroy();
            }
        });
        // Started only after the option and listener are set, so the first result goes to that
        // listener in one-shot mode.
        mLocationClient.startLocation();
    }
}
