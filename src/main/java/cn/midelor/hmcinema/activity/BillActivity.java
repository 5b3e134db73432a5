/*
 * Hosts a WebView that shows bill pages from the launching Intent's "url" extra, with JavaScript,
 * DOM storage and geolocation enabled and a jsInterface bridge for page scripts. Its WebViewClient
 * shows the shared loading dialog when a page starts and dismisses it when the page finishes. On
 * finish it also picks the header title from the page URL. A load error steps back in history, or
 * loads a bundled error page when there is none. The system back key and the header back button
 * both go through pageGoBack, which walks WebView history before leaving for FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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

public class BillActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_bill)
    WebView wvBill;

    private String wbUrl;
    //等待框
    private Dialog loadingDialog;
    private WebViewClient webViewClient;
    private String orderId;

    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // Binding must follow setContentView so the ids resolve; initData depends on these fields
        // being set.
        ButterKnife.bind(this);
        // Pans the window instead of resizing it when the soft keyboard opens over page inputs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initData();
    }


    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        // Created once and reused for every page load, shown in onPageStarted and dismissed in
        // onPageFinished.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvBill.getSettings().setDatabaseEnabled(true);
        // getDir creates the private "database" directory if needed; its path becomes the
        // geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        wvBill.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        wvBill.getSettings().setGeolocationDatabasePath(dir);
        //启用js
        wvBill.getSettings().setJavaScriptEnabled(true);
        wvBill.getSettings().setDomStorageEnabled(true);
        wvBill.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvBill.setWebChromeClient(new WebChromeClient());
        wvBill.loadUrl(wbUrl);
        wvBill.setWebViewClient(new WebViewClient() {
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
                Log.v("pageUrl=", url);

                // Substring match on the finished URL: a URL containing bill/needToken/getBillById
                // sets "详情", and a URL matching neither keeps the previous title.
                if (url.contains("bill/needToken/goBillPage")) {
                    tvTitle.setText("交易明细");
                } else if (url.contains("bill/needToken/getBillById")) {
                    tvTitle.setText("详情");
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (null != loadingDialog) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });

        // Page scripts reach this object under the global name jsInterface.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvBill.addJavascriptInterface(mJavaScriptMethods, "jsInterface");


    }

    @Override
    protected void onNetAfter(int requestCode) {

    }

    @Override
    protected void onNetError(Call call, int requestCode) {

    }

    @Override
    protected void onNetSucess(String result, int requestCode) {

    }

    @Override
    protected void onNetBefore(int requestCode) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }



    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Reached through the binder's debounced click listener on rl_back.
        pageGoBack();
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Example: after going from the bill list to a detail page, the first back returns to the
     * list. A back with no history opens FilmIndexActivity with extra id=3, slides it in from the
     * left and finishes this activity.
     */
    public void pageGoBack() {
        if (wvBill.canGoBack()) {
            wvBill.goBack();
        } else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before destruction keeps its window from leaking past
        // the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
