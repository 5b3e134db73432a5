/*
 * Shows a coupons web page in a WebView and routes every exit back into FilmIndexActivity.
 * onCreate inflates and binds the views, then initData reads the "url" extra, configures and loads
 * the WebView, and attaches a client. That client shows a loading dialog while pages load and
 * falls back to the previous page or a bundled error page on failure. Page scripts reach native
 * code through two JavaScript bridges; couponsInterface's nowUses opens FilmIndexActivity with an
 * id chosen by the type passed in. The network and file hooks required by BaseActivity are left
 * empty here.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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

public class CouponsActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.wv_coupons)
    WebView wvCoupons;
    private WebViewClient webViewClient;
    /**
     * Taken from the starting intent's "url" extra and loaded once in initData.
     */
    private String wbUrl;
    /**
     * Shared by the page callbacks and onDestroy; created in initData before any load starts.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        // ADJUST_PAN pans the window rather than resizing it when the soft keyboard opens, so the
        // WebView keeps its size while a page form is being filled in.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow ButterKnife.bind, because initData dereferences the bound wvCoupons, tvTitle
        // and tvCancel fields.
        initData();
    }

    /**
     * Left empty: this screen makes no requests of its own and gets its content only through the
     * WebView.
     */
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
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        // Created before loadUrl, so the onPageStarted callback always has a dialog to show.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvCoupons.getSettings().setDatabaseEnabled(true);
        tvTitle.setText("卡券");
        tvCancel.setVisibility(View.GONE);
        // getDir creates the app-private "database" directory when it is absent; its path becomes
        // the WebView's geolocation database location.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wvCoupons.getSettings().setGeolocationEnabled(true);
        wvCoupons.getSettings().setGeolocationDatabasePath(dir);
        wvCoupons.getSettings().setJavaScriptEnabled(true);
        wvCoupons.getSettings().setDomStorageEnabled(true);
        wvCoupons.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvCoupons.setWebChromeClient(new WebChromeClient());
        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources instead of blocking them all.
        if (Build.VERSION.SDK_INT >= 21) {
            wvCoupons.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvCoupons.loadUrl(wbUrl);
        wvCoupons.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled outside by openOutside;
                // false lets the WebView load it in place.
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
                // Runs for every page start, including the bundled error page, and is paired with
                // the dismiss in onPageFinished.
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, step back if there is history; otherwise load the asset error
                // page, which itself starts and finishes a load and so toggles the dialog.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Page scripts see this object as window.jsInterface; on API 17 and above only its
        // @JavascriptInterface methods are callable.
        wvCoupons.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        // Lets the coupon page call nowUses to leave this screen for FilmIndexActivity.
        wvCoupons.addJavascriptInterface(new CouponsJSInteration(), "couponsInterface");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Goes to FilmIndexActivity with id 3 instead of returning to whatever screen opened this
        // one; onBackPressed repeats the same steps.
        Intent mimeIntent = new Intent(CouponsActivity.this, FilmIndexActivity.class);
        mimeIntent.putExtra("id", 3);
        startActivity(mimeIntent);
        // Applied right after startActivity so the incoming screen slides in from the left and
        // this one out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Finishing removes this screen, so backing out of FilmIndexActivity does not return here.
        finish();
    }

    /**
     * 1-立即使用
     * 3-立即购买
     */
    private class CouponsJSInteration {

        /**
         * Called from page JavaScript on a WebView background thread rather than the UI thread;
         * the startActivity and finish calls below run directly on that thread.
         */
        @JavascriptInterface
        public void nowUses(int type) {
            // type 1 opens FilmIndexActivity with no id extra, type 3 opens it with id 2; any
            // other value matches no case, so nothing happens and the page stays open.
            switch (type) {
                case 1:
                    Intent filmIntent = new Intent(CouponsActivity.this, FilmIndexActivity.class);
                    startActivity(filmIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    break;
                case 3:
                    Intent shopIntent = new Intent(CouponsActivity.this, FilmIndexActivity.class);
                    shopIntent.putExtra("id", 2);
                    startActivity(shopIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    break;

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the WebView's own history is never walked back
        // on this screen.
        Intent mimeIntent = new Intent(CouponsActivity.this, FilmIndexActivity.class);
        mimeIntent.putExtra("id", 3);
        startActivity(mimeIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing, such as when the activity finishes mid-load, before
        // the activity's window is torn down.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
