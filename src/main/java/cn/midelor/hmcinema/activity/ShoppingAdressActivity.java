/*
 * Shows a shipping-address web page whose URL comes from the launching intent, under a fixed
 * title, with a loading dialog during each page load and one JavaScript bridge named jsInterface.
 * Both the header back row and the system back key go through pageGoBack. It steps back in the web
 * history only when the network is up, history exists and the current URL contains neither
 * goReceiveAddress nor goList; in every other case the activity finishes.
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

public class ShoppingAdressActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_shoppingaddress)
    WebView wvShoppingaddress;
    private String wbUrl;

    private Dialog loadingDialog;
    private WebViewClient webViewClient;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingaddress);
        ButterKnife.bind(this);
        // Pan mode keeps the soft keyboard from resizing the web view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();


    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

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
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    /**
     * Must run after ButterKnife.bind, because it sets the title and configures the bound web
     * view.
     */
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        tvTitle.setText("收货地址");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvShoppingaddress.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvShoppingaddress.getSettings().setGeolocationEnabled(true);
        wvShoppingaddress.getSettings().setGeolocationDatabasePath(dir);
        wvShoppingaddress.getSettings().setJavaScriptEnabled(true);
        wvShoppingaddress.getSettings().setDomStorageEnabled(true);
        wvShoppingaddress.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShoppingaddress.setWebChromeClient(new WebChromeClient());
        wvShoppingaddress.loadUrl(wbUrl);
        wvShoppingaddress.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading a URL that openOutside reports it
                // handled.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {// 网页加载结束
                super.onPageFinished(view, url);
                // Pairs with the show in onPageStarted so the dialog covers each page load.
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {// 网页开始加载

                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view goes back one entry if it can; otherwise it shows the
                // bundled error page.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods
                = new JavaScriptMethods(this);
        wvShoppingaddress.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        pageGoBack();
    }


    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Example: offline, finish at once; online on a URL containing "goList" with history, finish;
     * online on another page with history, go back one page; no history, finish.
     * isNetworkAvailable and mContext come from the base class.
     */
    public void pageGoBack() {
        if (!isNetworkAvailable(mContext)) {
            finish();
        } else if (wvShoppingaddress.canGoBack()) {
            if (wvShoppingaddress.getUrl().contains("goReceiveAddress") || wvShoppingaddress.getUrl().contains("goList")) {
                finish();
            } else {
                wvShoppingaddress.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing loading dialog before the activity's window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
