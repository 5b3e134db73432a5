/*
 * Shows the user agreement in a web view. onCreate sets the layout, binds the views, turns on the
 * web view's database, DOM storage and script settings, then loads a fixed agreement page. The
 * back row simply closes the activity. The network and data hooks from BaseActivity are left empty
 * here.
 */
package cn.midelor.hmcinema.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户协议页面
 */
public class HMAgreement extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.wv_protocol)
    WebView wvProtocol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set; wvProtocol is null until this call.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        wvProtocol.getSettings().setDatabaseEnabled(true);
        // getDir creates the app-private "database" directory when it does not exist yet; its path
        // is handed to the web view as the geolocation database location.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wvProtocol.getSettings().setGeolocationDatabasePath(dir);
        //设置可以运行JS脚本
        wvProtocol.getSettings().setJavaScriptEnabled(true);
        wvProtocol.getSettings().setDomStorageEnabled(true);
        //设置允许JS弹窗
        wvProtocol.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wvProtocol.setWebChromeClient(new WebChromeClient());
        wvProtocol.loadUrl("https://cinema.example/hm-api/member/userprotocol");
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String json, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void fillData() {

    }

    /**
     * Reached through the view binder when the back row is tapped; finishing returns the user to
     * whichever screen started this one.
     */
    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        finish();
    }
}
