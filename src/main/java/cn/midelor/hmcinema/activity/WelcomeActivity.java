/*
 * Shows the welcome screen, makes sure five runtime permissions are granted, then posts an
 * RSA-encrypted ad request and picks the next screen from the response. onCreate issues the
 * request directly when every permission is already held; otherwise the request waits on the
 * permission flow, where a denial opens a tips dialog whose callbacks either open app settings or
 * issue the request. onResume issues the request after a pause when neither the dialog nor an
 * earlier request is pending. On success, a first launch goes straight to GuideActivity; later
 * launches wait 2 seconds, then open StartUpActivity if an ad is present, otherwise
 * FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.FilmIndexBanner;
import cn.midelor.hmcinema.dialog.PermissionsGetAnswerDialog;
import cn.midelor.hmcinema.startup.StartUpActivity;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.StringUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so other screens can read it; set from the top of the visible display frame in
     * onPause, and 0 until the first pause.
     */
    public static int statusBarHeight;
    /**
     * Built in onNetSucess with any ad extras and read later by the delayed runnable, so it must
     * stay a field.
     */
    Intent stepIntent;
    /**
     * Non-null only while the tips dialog is shown; onResume reads this to avoid requesting the ad
     * behind the dialog.
     */
    private PermissionsGetAnswerDialog twoAnswerDialog;


    private String[] REQUEST_PERMISSIONS2 = {
            //用于进行网络定位
            Manifest.permission.ACCESS_COARSE_LOCATION,
            //用于访问GPS定位
            Manifest.permission.ACCESS_FINE_LOCATION,
            //用于读取扩展存储卡
            Manifest.permission.READ_EXTERNAL_STORAGE,
            //用于写入扩展存储卡
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            //用于读取手机状态
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int REQUESTCODE2 = 102;
    /**
     * True between onPause and the next onResume.
     */
    private boolean isleave = false;
    private boolean adRequested = false;
    private Handler mhandler = new Handler();
    /**
     * Overwritten in onCreate from preferences; the stored key defaults to true when absent.
     */
    private boolean isFirst = true;//默认是第一次
    private SharedPreferences sharedPreferences;


    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.welcome_layout);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("USER_FIRST", Context.MODE_PRIVATE);
        isFirst = sharedPreferences.getBoolean("isFirst", true);
        // If any permission is missing, the ad request is deferred; otherwise it goes out now with
        // tag 0 and position "2001".
        if (!checkPermissions(REQUEST_PERMISSIONS2)) {
            requestPermission(REQUEST_PERMISSIONS2, REQUESTCODE2);
        } else {
            // Exceptions are only printed, so no network callback follows and this call starts no
            // navigation.
            try {
                initHttp(0, "https://api.cinema.example/hm-api/advert/getAdvert.do", "2001");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here after onPause (for example from the permission prompt or app settings)
        // fetches the ad if it has not been requested yet, unless the tips dialog is still waiting for a button press.
        if (isleave) {
            if (twoAnswerDialog == null && !adRequested) {
                try {
                    initHttp(0, "https://api.cinema.example/hm-api/advert/getAdvert.do", "2001");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isleave = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isleave = true;
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    @Override
    protected void onDestroy() {
        // Drops pending 2-second navigations so they cannot start an activity or finish this one
        // after destruction.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNetBefore(int TAG) {
    }

    @Override
    protected void onNetAfter(int TAG) {
    }

    @Override
    protected void onNetError(Call call, int TAG) {
        // A failed request skips guide and ad and leaves the first-launch flag set, so the guide
        // still appears after a later successful request.
        Intent indexIntent = new Intent(WelcomeActivity.this, FilmIndexActivity.class);
        indexIntent.putExtra("type", "welcome");
        startActivity(indexIntent);
        finish();
    }

    @Override
    protected void onNetSucess(String response, int TAG) {
        Gson gson = new Gson();
        // An ad counts only when the data list is non-empty and its first entry has a non-empty
        // picture URL; later entries are ignored.
        FilmIndexBanner filmindexbanner = gson.fromJson(response, FilmIndexBanner.class);
        stepIntent = new Intent();
        //有广告数据时带上广告信息
        if (!(filmindexbanner.getData().size() == 0 || StringUtils.isEmpty(filmindexbanner.getData().get(0).getPictureUrl()))) {

            stepIntent.putExtra("adUrl", filmindexbanner.getData().get(0).getPictureUrl());
            stepIntent.putExtra("relationUrl", filmindexbanner.getData().get(0).getRelationUrl());
            stepIntent.putExtra("adType", String.valueOf(filmindexbanner.getData().get(0).getDetailShowType()));
            stepIntent.putExtra("adId", String.valueOf(filmindexbanner.getData().get(0).getId()));
        }

        // The flag is written with commit, which saves synchronously before this activity
        // finishes, so the guide is shown only once.
        if (isFirst) {
            //等于第一次
            sharedPreferences.edit().putBoolean("isFirst", false).commit();
            stepIntent.setClass(WelcomeActivity.this, GuideActivity.class);
            startActivity(stepIntent);
            finish();
        } else {
            //不是第一次
            if (!(filmindexbanner.getData().size() == 0 || StringUtils.isEmpty(filmindexbanner.getData().get(0).getPictureUrl()))) {
                // Example: a first entry with a picture URL leads to StartUpActivity after 2000
                // ms; an empty list falls to the next branch.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stepIntent.setClass(WelcomeActivity.this, StartUpActivity.class);
                        startActivity(stepIntent);
                        finish();
                    }
                }, 2000);
            } else {
                // Uses a fresh intent, so no ad extras are passed.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent indexIntent = new Intent(WelcomeActivity.this, FilmIndexActivity.class);
                        indexIntent.putExtra("type", "welcome");
                        startActivity(indexIntent);
                        finish();
                    }
                }, 2000);
            }

        }

    }

    @Override
    protected File parseleFileResponse(Response response) {
        // This screen downloads no files, so file responses yield null.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE2) {
            // Any denial runs permissionFail and then shows the tips dialog.
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUESTCODE2);
            } else {
                permissionFail(REQUESTCODE2);
                showTipsDialog();
            }
        }
    }


    /**
     * 提示对话框
     * (app部分权限没获取到  暂时影响到体验  告知用户权限获取情况)
     */
    @Override
    public void showTipsDialog() {
        // Dims the window to half opacity while the dialog is shown; both callbacks restore 1.0.
        final WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.alpha = 0.5f;
        this.getWindow().setAttributes(lp2);
        twoAnswerDialog = new PermissionsGetAnswerDialog(this, "应用程序缺少必要的权限，所以这个功能暂时不可用。如果需要，请点击“OK”按钮在“设置”中给予许可",
                "OK", "Cancel");
        // With outside touches and back presses both disabled, the dialog closes only through one
        // of its two callbacks.
        twoAnswerDialog.setCanceledOnTouchOutside(false);
        twoAnswerDialog.show();
        twoAnswerDialog.setClicklistener(new PermissionsGetAnswerDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                twoAnswerDialog.dismiss();
                // Clearing the field lets onResume request the ad after returning from settings,
                // provided no request was made yet.
                twoAnswerDialog = null;
                WindowManager.LayoutParams lp = WelcomeActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                WelcomeActivity.this.getWindow().setAttributes(lp);
                startAppSettings();

            }

            @Override
            public void doUpdate() {
                twoAnswerDialog.dismiss();
                twoAnswerDialog = null;
                WindowManager.LayoutParams lp = WelcomeActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                WelcomeActivity.this.getWindow().setAttributes(lp);
                //不启动设置 直接去到下个页面
                try {
                    // Requests the ad right away, without waiting for settings.
                    initHttp(0, "https://api.cinema.example/hm-api/advert/getAdvert.do", "2001");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        twoAnswerDialog.setCancelable(false);
    }

    private void initHttp(int TAG, String url, String position) throws Exception {
        // The request body is the JSON {"position": position}, encrypted with the embedded RSA
        // public key using PKCS1 padding.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("position", position);
        Gson gson = new Gson();
        String json = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(json, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        // Removes tabs, newlines and carriage returns from the encrypted string so it fits on one
        // line inside the JSON value.
        String blank = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        // The encrypted text is sent wrapped as {"data": ...}.
        jsonforRequset.put("data", blank);
        String params = gson.toJson(jsonforRequset);
        // Set before sending, so onResume will not start a second request while this one is in
        // flight.
        adRequested = true;
        initOKHttp();
        // Sends the JSON as a string body, with TAG as the request id;
        // BaseActivity.MyStringCallBack handles the response.
        OkHttpUtils.postString()
                .url(url)
                .id(TAG)
                .content(params)
                .build()
                .execute(new BaseActivity.MyStringCallBack());
    }


}
