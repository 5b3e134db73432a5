package cn.midelor.hmcinema.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;

import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.PermissionsGetAnswerDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Base of the app's fragments. Once the subclass's view exists (onActivityCreated, after
 * onCreateView) the base calls loadData(). Requests made with a MyStringCallBack come back
 * through the onNet* hooks with their request id.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    protected Context mContext;

    protected abstract void onNetBefore(int id);

    protected abstract void onNetAfter(int id);

    protected abstract void onNetError(Call call, int id);

    protected abstract void onNetSucess(String response, int id);

    /** Loads the fragment's data; called each time its view has been created. */
    protected void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /** Gives OkHttpUtils the app's client before a request. */
    protected void initOKHttp() {
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(getActivity()));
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

    /** True if every permission is granted. */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks through the fragment, so the answer reaches this fragment's onRequestPermissionsResult. */
    public void requestPermission(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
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
        final PermissionsGetAnswerDialog dialog = new PermissionsGetAnswerDialog(getActivity(),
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
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /** Opens the system settings page of this app. */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
}
