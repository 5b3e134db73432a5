/*
 * Shows a web page in a WebView under a fixed header, using the address from the launching
 * Intent's "url" extra. onCreate(Bundle) sets the layout, binds the views and then calls initData,
 * which styles the header, creates a loading dialog and configures the WebView. The WebViewClient
 * shows the dialog when a page starts and dismisses it when the page finishes. On a load error it
 * steps back in history or loads a bundled error page, and it hands links that
 * AlwaysUseMethods.openOutside accepts to something other than the WebView. The header back row
 * and the system back key both walk back through page history and close the screen only when none
 * is left; page scripts can also close it through the "jsInterface" object.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

public class CinemaBookingActivity extends BaseActivity {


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

    /**
     * Set once in initData from the launching Intent's "url" extra and passed straight to loadUrl.
     */
    private String wbUrl;
    /**
     * Created in initData, shown on each page start, dismissed on each page finish and again in
     * onDestroy if still showing.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void fillData() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated hierarchy.
        setContentView(R.layout.activity_active);

        ButterKnife.bind(this);
        // Runs after binding because it uses the bound header views and the WebView.
        initData();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {

        /**
         * 获取链接地址
         */
        wbUrl = getIntent().getStringExtra("url");

        tvTitle.setText("包场");
        // View.setBackground needs API 16, which is why this method and onCreate carry the
        // JELLY_BEAN requirement.
        imgBack.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_arrow_white));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        llHead.setBackgroundColor(ContextCompat.getColor(this, R.color.sign_in_head));

        /**
         * 加载框
         */
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");

        /**
         * WebView设置
         */
        wvActive.getSettings().setDatabaseEnabled(true);
        // getDir returns this app's private "database" directory, creating it if needed, and its
        // path becomes the geolocation database location below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        wvActive.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        wvActive.getSettings().setGeolocationDatabasePath(dir);
        // 启用JavaScript
        wvActive.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached content.
        wvActive.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvActive.getSettings().setDomStorageEnabled(true);
        wvActive.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvActive.setWebChromeClient(new WebChromeClient());
        wvActive.loadUrl(wbUrl);

        wvActive.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the url because openOutside has
                // dealt with it; returning false lets the WebView load it in place.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    /**
                     * 关闭加载框
                     */
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                /**
                 * 打开加载框
                 */
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a failed load, go back to the previous history entry if there is one;
                // otherwise replace the page with the error page shipped in the app's assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    //显示网络连接错误提示界面
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        MyJavaScriptMethods mJavaScriptMethods = new MyJavaScriptMethods(this);
        // Exposes the object to page scripts under the name "jsInterface"; on API 17 and later
        // only its @JavascriptInterface methods are callable from the page.
        wvActive.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Same logic as onBackPressed, so the header button and the system back key behave the
        // same way.
        if (wvActive.canGoBack()) {
            wvActive.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish-on-back: back first steps through page history and closes
        // the screen only when there is nowhere left to go back to.
        if (wvActive.canGoBack()) {
            wvActive.goBack();
        } else {
            finish();
        }
    }

    /**
     * 自定义js交互控制类
     */
    class MyJavaScriptMethods extends JavaScriptMethods {

        /**
         * Passes the hosting activity to JavaScriptMethods, whose mactivity field
         * backToActivityPage later uses.
         */
        public MyJavaScriptMethods(Activity mactivity) {
            super(mactivity);
        }

        /**
         * 退出返回上一个界面
         */
        @JavascriptInterface
        public void backToActivityPage() {
            // Closes this screen at the page's request, the same outcome as pressing back with no
            // page history left.
            mactivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy keeps a dialog window from outliving the
        // activity it is attached to.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
