/*
 * Shows a member-day web page in a WebView under a fixed heading, taking the page address from the
 * launching intent's "url" extra. onCreate sets the layout and binds the views, then initData
 * configures the WebView, starts the load and attaches a client. That client shows a loading
 * dialog while each page loads and hides it when the page finishes. Links the helper chooses to
 * open elsewhere are kept out of the WebView, and a load error falls back to history or a bundled
 * error page. The header's back area closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 *  会员日
 */
public class MemberDayActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_memberday)
    WebView wvMemberday;
    private Dialog loadingDialog;
    private String wbUrl;
    private WebViewClient webViewClient;
    private String orderId;

    /**
     * An empty no-argument onCreate hook from BaseActivity; all setup happens in the Bundle
     * overload below.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberday);
        // Binding must follow setContentView so the ids exist in the inflated layout; the fields
        // stay null until this call.
        ButterKnife.bind(this);
        // Adjust-pan shifts the window instead of resizing it when the keyboard opens, keeping the
        // focused field in the page visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initData();

    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        tvTitle.setText("会员日");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvMemberday.getSettings().setDatabaseEnabled(true);
        // Geolocation permissions granted by pages are stored under this app-private directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvMemberday.getSettings().setGeolocationEnabled(true);
        wvMemberday.getSettings().setGeolocationDatabasePath(dir);
        wvMemberday.getSettings().setJavaScriptEnabled(true);
        wvMemberday.getSettings().setDomStorageEnabled(true);
        wvMemberday.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMemberday.setWebChromeClient(new WebChromeClient());
        wvMemberday.loadUrl(wbUrl);
        wvMemberday.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL because the helper has
                // handled it; false lets the WebView load it in place.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingDialog.dismiss();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, step back to the previous page when history exists, otherwise
                // show the packaged error page from assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Scripts in the loaded pages reach this object as window.jsInterface.
        wvMemberday.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    /**
     * The network and file hooks below are left empty; nothing in this screen sends requests
     * through them.
     */
    @Override
    protected void onNetBefore(int method) {

    }

    @Override
    protected void onNetSucess(String result, int method) {

    }

    @Override
    protected void onNetError(Call call, int method) {

    }

    @Override
    protected void onNetAfter(int method) {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
