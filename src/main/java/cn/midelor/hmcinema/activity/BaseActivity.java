package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.midelor.hmcinema.application.BaseApplication;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.PermissionsGetAnswerDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the app's screens. onCreate(Bundle) sets mContext, registers the activity with
 * BaseApplication and then calls the onCreate() hook. Requests made with OkHttpUtils and a
 * MyStringCallBack come back through the onNet* hooks with their request id.
 */
public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    protected Activity mContext;

    /** Screen set-up hook, called at the end of onCreate(Bundle). */
    protected abstract void onCreate();

    protected abstract void fillData();

    protected abstract void onNetBefore(int id);

    protected abstract void onNetAfter(int id);

    protected abstract void onNetError(Call call, int id);

    protected abstract void onNetSucess(String response, int id);

    protected abstract File parseleFileResponse(Response response);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseApplication.getInstance().addActivity(this);
        onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    /** Gives OkHttpUtils the app's client before a request. */
    protected void initOKHttp() {
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(this));
    }

    /** Hands the OkHttpUtils callbacks on to the onNet* hooks with the request id. */
    public class MyStringCallBack extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            onNetBefore(id);
        }

        @Override
        public void onAfter(int id) {
            onNetAfter(id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e(TAG, "request " + id + " failed", e);
            onNetError(call, id);
        }

        @Override
        public void onResponse(String response, int id) {
            onNetSucess(response, id);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hides the soft keyboard if it is showing for this window. */
    public void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Keeps the system keyboard from showing for the field (the app draws its own keyboard). */
    protected void hideSoftInputMethod(EditText ed) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ed.setShowSoftInputOnFocus(false);
    }

    /** Finishes every open activity of the app, which quits it. */
    public void removeALLActivity() {
        for (Activity activity : new ArrayList<>(BaseApplication.getInstance().getActivityList())) {
            activity.finish();
        }
    }

    /** True if every permission is granted. */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** True if every result is PERMISSION_GRANTED. */
    public boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Hook: the permissions asked for with requestCode were granted. */
    public void permissionSuccess(int requestCode) {
        Log.d(TAG, "permissions granted for request " + requestCode);
    }

    /** Hook: some permission asked for with requestCode was refused. */
    public void permissionFail(int requestCode) {
        Log.d(TAG, "permissions refused for request " + requestCode);
    }

    /** Tells the user permissions are missing; "OK" opens this app's settings page. */
    public void showTipsDialog() {
        setWindowAlpha(0.5f);
        final PermissionsGetAnswerDialog dialog = new PermissionsGetAnswerDialog(this,
                "应用程序缺少必要的权限，所以这个功能暂时不可用。如果需要，请点击“OK”按钮在“设置”中给予许可", "OK", "Cancel");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setClicklistener(new PermissionsGetAnswerDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                dialog.dismiss();
                setWindowAlpha(1f);
                startAppSettings();
            }

            @Override
            public void doUpdate() {
                dialog.dismiss();
                setWindowAlpha(1f);
            }
        });
        dialog.show();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /** Opens the system settings page of this app. */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /** Opens the share board for a web page; may be called from a JS bridge thread. */
    protected void shareMethods(final String title, final String url, final String imgUrl, final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setDescription(description);
                web.setThumb(new UMImage(mContext, imgUrl));
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                new ShareAction(mContext).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(shareListener).open(config);
            }
        });
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
