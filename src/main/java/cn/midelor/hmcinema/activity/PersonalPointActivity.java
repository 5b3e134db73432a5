/*
 * Shows a points web page whose URL comes from the intent, inside a WebView with a native title
 * bar and back control. initData configures the WebView and starts the load. Its WebViewClient
 * shows the loading dialog when a page starts, changes the title based on the URL and hides the
 * dialog when the page finishes. The back button and the back area share the same rules. They step
 * back through WebView history, or leave through doFinish, which opens FilmIndexActivity on a tab
 * chosen by the intent's "type" extra. The inherited network hooks are left empty.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.WindowManager;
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

/**
 * 个人中心积分
 */

public class PersonalPointActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_point)
    WebView wvPoint;

    /**
     * Created in initData and shown on every page start. onDestroy dismisses it if it is still
     * showing.
     */
    private Dialog loadingDialog;
    /**
     * Read from the intent's "url" extra and loaded once in initData.
     */
    private String wbUrl;
    private WebViewClient webViewClient;

    /**
     * Carries the same API requirement as initData, which it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalpoints);
        ButterKnife.bind(this);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over fields in
        // the page.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    /**
     * The network callbacks are empty, and parseleFileResponse returns null, because this screen
     * makes no requests through the base class.
     */
    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetAfter(int id) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {

        webViewClient = new WebViewClient();
        // 加载URL
        wbUrl = getIntent().getStringExtra("url");
        // The dialog is built with an empty message and stays hidden until the first page starts.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        WebSettings webSettings = wvPoint.getSettings();
        wvPoint.getSettings().setDatabaseEnabled(true);
        // A private app directory named "database", used below as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvPoint.getSettings().setGeolocationEnabled(true);
        wvPoint.getSettings().setGeolocationDatabasePath(dir);
        wvPoint.getSettings().setJavaScriptEnabled(true);//激活javascript
        webSettings.setDomStorageEnabled(true);
        wvPoint.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvPoint.setWebChromeClient(new WebChromeClient());
        wvPoint.loadUrl(wbUrl);

        // The client is set after loadUrl in the same call, so it also handles the callbacks for
        // the first page.
        wvPoint.setWebViewClient(new WebViewClient() {
            /**
             * @return true  自己监听加载链接,false 浏览器自己加载，默认
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When openOutside reports that it handled the URL, returning true stops the
                // WebView from loading it. Otherwise the WebView loads it itself.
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
                // Shown without a null check, which relies on initData creating the dialog before
                // any load starts.
                loadingDialog.show();
                Log.v("===", url);
                // The checks are independent, so a later match overwrites an earlier one. For
                // example, ".../index/list" first sets "积分" and then ends as "卡券". A URL that
                // matches none keeps the previous title.
                if (url.contains("/index")) {
                    tvTitle.setText("积分");
                }
                if (url.contains("/detail")) {
                    tvTitle.setText("积分明细");
                }
                if (url.contains("/rule")) {
                    tvTitle.setText("积分规则");
                }
                if (url.contains("/list")) {
                    tvTitle.setText("卡券");
                }
            }

            // Recovers by going back one page when there is history. On the first page, where
            // there is nothing to go back to, it shows the bundled error.html asset instead.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 在这里显示自定义错误页
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }

            }



        });

        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Exposes the object to the page's scripts as window.jsInterface.
        wvPoint.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }


    /**
     * The base class's no-argument hooks are not used here, because setup happens in
     * onCreate(Bundle) and initData.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }


    /**
     * Offline, it finishes at once. Online, with history, a current URL containing "index"
     * (matched without the slash used for titles) leaves through doFinish, and any other URL goes
     * back one page. With no history it leaves through doFinish.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        if (!isNetworkAvailable(mContext)) {
            finish();
        } else {
            if (wvPoint.canGoBack()) {
                if (wvPoint.getUrl().contains("index")) {
                    doFinish();
                } else {
                    wvPoint.goBack();
                }
            } else {
                doFinish();
            }
        }
    }

    /**
     * Uses the same rules as onViewClicked, so the system back key and the on-screen back area
     * behave alike.
     */
    @Override
    public void onBackPressed() {
        if (!isNetworkAvailable(mContext)) {
            finish();
        } else {
            if (wvPoint.canGoBack()) {
                if (wvPoint.getUrl().contains("index")) {
                    doFinish();
                } else {
                    wvPoint.goBack();
                }
            } else {
                doFinish();
            }
        }
    }

    /**
     * "mine".equals tolerates a missing extra. For example, a null type takes the else branch and
     * opens FilmIndexActivity with id 2, while "mine" opens it with id 3. Both branches slide in
     * from the left and then finish.
     */
    private void doFinish() {
        String type = getIntent().getStringExtra("type");
        if ("mine".equals(type)){
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 2);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    /**
     * Dismissing a dialog that is still showing before the activity is destroyed keeps its window
     * from being leaked.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
