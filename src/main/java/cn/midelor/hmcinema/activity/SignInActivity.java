/*
 * Shows a sign-in or points page from the url extra in a WebView under a recolored header.
 * initData styles the header, configures the WebView with no cache and loads the page. It also
 * installs a client that toggles the loading dialog, sets the title from the URL and falls back on
 * load errors. Back and rl_back walk the WebView history and finish the activity only when none is
 * left.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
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

public class SignInActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_active)
    WebView wvActive;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.img_back)
    ImageView imgBack;
    private WebViewClient webViewClient;
    private String wbUrl;
    private String orderId;
    private Dialog loadingDialog;


    /**
     * View.setBackground, called in initData, needs API 16; this annotation carries that
     * requirement onto the path through onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        initData();

    }


    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetBefore(int flag) {

    }

    @Override
    protected void onNetAfter(int flag) {

    }

    @Override
    protected void onNetSucess(String result, int flag) {

    }

    @Override
    protected void onNetError(Call call, int flag) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        // Swaps in a white arrow, white title text and the sign-in header color for this screen.
        imgBack.setBackground(ContextCompat.getDrawable(this,R.drawable.icon_arrow_white));
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.white));
        llHead.setBackgroundColor(ContextCompat.getColor(this,R.color.sign_in_head));
        orderId = getIntent().getStringExtra("orderId");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvActive.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvActive.getSettings().setGeolocationEnabled(true);
        wvActive.getSettings().setGeolocationDatabasePath(dir);
        wvActive.getSettings().setJavaScriptEnabled(true);
        // 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network and never served
        // from the cache.
        wvActive.getSettings().setCacheMode(2);
        wvActive.getSettings().setDomStorageEnabled(true);
        wvActive.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvActive.setWebChromeClient(new WebChromeClient());
        wvActive.loadUrl(wbUrl);

        wvActive.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
                // The title follows the URL: the sign-in path and the points-detail path each set
                // their own text, and other URLs keep the current title.
                if (url.contains("signIn/needToken/goSignInPage")) {
                    tvTitle.setText("签到");
                } else if (url.contains("points/needToken/detail")) {
                    tvTitle.setText("积分明细");
                }
            }

            // A load error steps back when history exists, otherwise shows the bundled error page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }


        });

        // Unlike the QR screen, this bridge gets only the activity, no WebView, and no payment
        // bridge is registered.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvActive.addJavascriptInterface(mJavaScriptMethods, "jsInterface");


    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {

        // Back moves through WebView history first; the activity finishes only from the first
        // page.
        if (wvActive.canGoBack()) {
            wvActive.goBack();
        } else {
            SignInActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (wvActive.canGoBack()) {
            wvActive.goBack();
        } else {
            SignInActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy() keeps the dialog window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
