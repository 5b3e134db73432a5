/*
 * Shows invitation pages in a web view whose address comes from the launching intent. initData
 * reads the extras, configures and loads the web view, and installs a client that shows a loading
 * dialog per page, retitles the screen from the address and falls back to a bundled error page.
 * The back row and the back key share one rule for stepping back or closing.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请类的页面
 */
public class InviteActivity extends BaseActivity {

    /**
     * Page address from the "url" intent extra; null when the extra is absent.
     */
    private String wbUrl;
    /**
     * Created once in initData, shown on every page start and dismissed on every page finish.
     */
    private Dialog loadingDialog;
    private String orderId;
    private WebViewClient webViewClient;

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_invite)
    WebView wvInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initData uses the bound views, so it must run after ButterKnife.bind.
        initData();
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

    private void initData() {

        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        // Built before any page loads because onPageStarted below calls show on it.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");

        wvInvite.getSettings().setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wvInvite.getSettings().setGeolocationEnabled(true);
        wvInvite.getSettings().setGeolocationDatabasePath(dir);
//设置可以运行JS脚本
        wvInvite.getSettings().setJavaScriptEnabled(true);
        wvInvite.getSettings().setDomStorageEnabled(true);
//设置允许JS弹窗
        wvInvite.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wvInvite.setWebChromeClient(new WebChromeClient());
        wvInvite.loadUrl(wbUrl);

        wvInvite.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the address itself; that happens
                // when openOutside reports it handled the address, otherwise the page loads as
                // usual.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
                // Title follows the address: one containing goInvitePage gets the invite-friends
                // title, one containing goInviteDetail the invite-details title; any other address
                // keeps the current title.
                if (url.contains("invite/needToken/goInvitePage")) {
                    tvTitle.setText("邀请好友");
                } else if (url.contains("invite/needToken/goInviteDetail")) {
                    tvTitle.setText("邀请明细");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view steps back to the previous history entry if one exists,
                // otherwise it shows the error page packaged in the app's assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });

        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Page scripts reach the JavaScriptMethods object under the global name jsInterface.
        wvInvite.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {

        // Only the invite-detail page with history behind it steps back one page, for example from
        // details to the invite page; any other page, or no history, closes the activity.
        if (wvInvite.canGoBack()) {
            if (wvInvite.getUrl().contains("invite/needToken/goInviteDetail")) {
                wvInvite.goBack();
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back row, so the system back key and the on-screen back behave alike.
        if (wvInvite.canGoBack()) {
            if (wvInvite.getUrl().contains("invite/needToken/goInviteDetail")) {
                wvInvite.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the activity closes mid-load; dismissing it here
        // keeps it from outliving its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
