/*
 * Shows a cinema detail web page in a WebView, under a title bar with a back area and a share
 * button. onCreate and onNewIntent read the page URL and cinema name from the Intent, configure
 * the WebView, load the page and install a client. The client shows the loading dialog when a page
 * starts, hides it when the page finishes, retitles the bar by URL and falls back on load errors.
 * Back presses walk the WebView history before the activity finishes. The share button
 * RSA-encrypts the stored cinema number into a link and opens a share board.
 */
package cn.midelor.hmcinema.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CinemaDetailActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.wv_detail)
    WebView wvDetail;
    /**
     * Holds the "url" Intent extra; it is null when the extra is absent, and onNewIntent replaces
     * it.
     */
    private String wbUrl;
    private WebViewClient webViewClient;
    /**
     * Created in initData and in onNewIntent, shown and dismissed by the page callbacks, and
     * dismissed again in onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Holds the "cinemaName" extra, which may be null; it serves as the title on detail pages and
     * as the share title and description.
     */
    private String cinemaName;
    private String orderId;

    /**
     * No-argument BaseActivity hook left empty; all setup runs in onCreate(Bundle).
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinemadetail);
        // bind must follow setContentView, because it finds views by id in the inflated layout;
        // initData then uses the bound fields.
        ButterKnife.bind(this);
        // ADJUST_PAN pans the window rather than resizing it when the soft keyboard opens over the
        // web form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    /**
     * This hook and the network callbacks below are empty, so results routed through them are
     * ignored on this screen.
     */
    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int profile_request_id) {

    }

    @Override
    protected void onNetAfter(int profile_request_id) {

    }

    @Override
    protected void onNetError(Call call, int enTt) {

    }

    @Override
    protected void onNetSucess(String result, int enTt) {

    }

    /**
     * Returns null, so this screen produces no file from a response.
     */
    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    /**
     * Suppresses the lint warning that addJavascriptInterface triggers further down.
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {
        webViewClient = new WebViewClient();

        wbUrl = getIntent().getStringExtra("url");
        cinemaName = getIntent().getStringExtra("cinemaName");
        // With no name, the bar gets a fixed default title; otherwise the title is set in
        // onPageStarted once a detail URL loads.
        if (cinemaName == null) {
            tvTitle.setText("泛海国际影城");
        }
        tvCancel.setVisibility(View.VISIBLE);
        // Created before loadUrl so that onPageStarted finds a dialog to show.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        //配置webView
        wvDetail.getSettings().setDatabaseEnabled(true);
        // getDir returns the app-private "database" directory, creating it if needed; its path
        // becomes the geolocation database path.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wvDetail.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        wvDetail.getSettings().setGeolocationDatabasePath(dir);
        //开启JavaScript支持
        wvDetail.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        wvDetail.getSettings().setDomStorageEnabled(true);
        //允许JS自动打开窗口
        wvDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDetail.setWebChromeClient(new WebChromeClient());
        wvDetail.loadUrl(wbUrl);
        wvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means openOutside has handled the URL and the WebView must not
                // load it; false lets the WebView load it itself.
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
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                Log.e("====", url);
                // The title is chosen by URL substring. A URL containing "film/getCinemaDetail"
                // shows cinemaName and the share button. One containing "points/needToken/list"
                // shows a fixed title and hides sharing. Any other URL leaves the bar unchanged.
                if (url.contains("film/getCinemaDetail")) {
                    tvTitle.setText(cinemaName);
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (url.contains("points/needToken/list")) {
                    tvTitle.setText("卡券");
                    tvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView steps back in history if it can; otherwise it shows
                // the bundled asset error page.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    //加载本地错误页
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Page scripts reach the @JavascriptInterface methods of JavaScriptMethods through the
        // global name jsInterface, so renaming it breaks those pages.
        wvDetail.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    /**
     * Bound by the ViewBinder to rl_back; it shares pageGoBack with the hardware back key.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        pageGoBack();
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Steps back through the WebView history and finishes the activity only when no earlier page
     * is left.
     */
    public void pageGoBack() {
        if (wvDetail.canGoBack()) {
            wvDetail.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops loading and dismisses the dialog before super.onDestroy, so no callback shows it
        // on a finishing activity.
        wvDetail.stopLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Share handler for tv_cancel, wired by the ViewBinder.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // Reads the stored "cinemaNumber", defaulting to an empty string.
        String filmId = (String) SPUtils.get(mContext, "cinemaNumber", "");
        // This local wbUrl shadows the field, so sharing never changes the page URL.
        String wbUrl = "https://movie.example/hm-api/share/getCinemaDetail?params=";
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaNumber", filmId);
        Gson gson = new Gson();
        // Produces a JSON string such as {"cinemaNumber":"<number>"}.
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = "";
        try {
            // Encrypts the JSON with PKCS1-padded RSA under the embedded Base64 public key, then
            // strips tabs and line breaks from the result so it can be URL-encoded as one token.
            String encrypt = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
            // URL-encoding escapes characters such as '+', '/' and '=' that would otherwise
            // corrupt the query value.
            enparams = URLEncoder.encode(encrypt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        wbUrl += enparams;
        shareMethods(cinemaName, wbUrl, "");
    }

    /**
     * Shares a web link. The title is reused as the description, and picurl is the thumbnail,
     * which this class always passes as an empty string.
     */
    public void shareMethods(String title, String url, String picurl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(title);
        web.setThumb(new UMImage(this, picurl));
        ShareBoardConfig config = new ShareBoardConfig();
        // Hides the page indicator on the share board.
        config.setIndicatorVisibility(false);
        // Offers five share targets; results go to umShareListener.
        new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open(config);
    }

    /**
     * Only cancellation gets a response, a short toast; start, result and error are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs when this existing activity receives a new Intent. setIntent makes later getIntent
     * calls return the new one, and the rest repeats initData for the new URL and name.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 得到带过来的intent
        Intent extraIn = getIntent();
        // 再次存取intent-extra中的数据
        wbUrl = extraIn.getStringExtra("url");
        cinemaName = extraIn.getStringExtra("cinemaName");
        // Unlike initData, the title is set at once from the new name and then replaced by a fixed
        // default when the name is null.
        tvTitle.setText(cinemaName);
        if (cinemaName == null) {
            tvTitle.setText("泛海国际影城");
        }
        tvCancel.setVisibility(View.VISIBLE);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        //配置webView
        wvDetail.getSettings().setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wvDetail.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        wvDetail.getSettings().setGeolocationDatabasePath(dir);
        //开启JavaScript支持
        wvDetail.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        wvDetail.getSettings().setDomStorageEnabled(true);
        //允许JS自动打开窗口
        wvDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDetail.setWebChromeClient(new WebChromeClient());
        // Reloads the WebView with the URL from the new Intent.
        wvDetail.loadUrl(wbUrl);
        // Installs a fresh client that behaves like the one in initData, except that it does not
        // log the URL on page start.
        wvDetail.setWebViewClient(new WebViewClient() {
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
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if (url.contains("film/getCinemaDetail")) {
                    tvTitle.setText(cinemaName);
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (url.contains("points/needToken/list")) {
                    tvTitle.setText("卡券");
                    tvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    //加载本地错误页
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvDetail.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }
}
