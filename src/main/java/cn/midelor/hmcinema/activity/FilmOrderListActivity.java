/*
 * Shows a web page in a WebView under a native header, taking the address from the "url" intent
 * extra. The header title and a share image change with each URL the page starts loading. A
 * loading dialog is shown while each page loads, links can be handed to
 * AlwaysUseMethods.openOutside, and load errors step back or show a local error page. Two
 * JavaScript bridges let the page open cinema selection, check the stored login data and build an
 * encrypted share link. Back navigation walks the WebView history, closes the screen on some pages
 * or when offline, or opens FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FilmOrderListActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and cleared on
     * unbind.
     */
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_filmorderlist)
    WebView wvFilmorderlist;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    private String wbUrl;
    private WebViewClient webViewClient;
    /**
     * Created in initData, shown on every page start, and dismissed when a page finishes and in
     * onDestroy.
     */
    private Dialog loadingDialog;
    private String orderId;

    /**
     * The BaseActivity hooks below are left empty, and the shown code sends no requests through
     * them; all content comes through the WebView.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String str, int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the views exist, and bind must come
        // before initData, which uses the bound WebView.
        setContentView(R.layout.activity_filmorderlist);
        ButterKnife.bind(this);
        // ADJUST_PAN moves the window so a focused input in the page stays visible, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {

        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");

        wvFilmorderlist.getSettings().setDatabaseEnabled(true);
        // The app-private "database" directory is used as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvFilmorderlist.getSettings().setGeolocationEnabled(true);         //启用地理定位
        wvFilmorderlist.getSettings().setGeolocationDatabasePath(dir);         //设置定位的数据库路径
        wvFilmorderlist.getSettings().setJavaScriptEnabled(true);         //启用javascript
        wvFilmorderlist.getSettings().setDomStorageEnabled(true);
        // Lets page script open windows without a user gesture.
        wvFilmorderlist.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvFilmorderlist.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an https page may load some http subresources, as the
            // platform's compatibility mode decides.
            wvFilmorderlist.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvFilmorderlist.loadUrl(wbUrl);
        wvFilmorderlist.setWebViewClient(new WebViewClient() {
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
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();

                if (url.contains("mine/needToken/goMyMovieListPage") || url.contains("mine/needToken/goSeenMoviePage") ||
                        url.contains("mine/needToken/goWantSeeMoviePage")) {
                    tvTitle.setText("我的影单");
                    tvCancel.setVisibility(View.GONE);
                } else if (url.contains("film/getFilmDetail")) {
                    tvTitle.setText("电影详情");
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (url.contains("toWriteComment.do")) {
                    tvTitle.setText("写影评");
                    tvCancel.setVisibility(View.GONE);
                } else if (url.contains("toViewAllComment")) {
                    tvTitle.setText("查看评论");
                    tvCancel.setVisibility(View.GONE);
                } else if (url.contains("toViewStill")) {
                    tvTitle.setText("剧照");
                    tvCancel.setVisibility(View.GONE);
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


        // Pages reach these objects as jsInterface and ticketsJsInterface; from API 17 on, only
        // methods annotated with @JavascriptInterface can be called.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvFilmorderlist.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvFilmorderlist.addJavascriptInterface(new TicketsJSInteration(this), "ticketsJsInterface");

    }

    @OnClick({R.id.rl_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // rl_back takes the same path as the hardware back key. tv_cancel runs the page's global
        // shareDetail function.
        switch (view.getId()) {
            case R.id.rl_back:
                pageGoBack();
                break;
            case R.id.tv_cancel:
                wvFilmorderlist.loadUrl("javascript:shareDetail()");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Trace: offline means finish. With history, on the seen or want-to-see list pages the screen
     * finishes instead of stepping back; on other pages the WebView goes back one step. Without
     * history, FilmIndexActivity opens with "id" 3, a left-slide animation runs, and this screen
     * finishes.
     */
    public void pageGoBack() {
        if (!isNetworkAvailable(mContext)) {
            finish();
        } else {
            if (wvFilmorderlist.canGoBack()) {
                if (wvFilmorderlist.getUrl().contains("mine/needToken/goSeenMoviePage") || wvFilmorderlist.getUrl().contains("mine/needToken/goWantSeeMoviePage")) {
                    finish();
                } else {
                    wvFilmorderlist.goBack();
                }
            } else {
                Intent mimeIntent = new Intent(FilmOrderListActivity.this, FilmIndexActivity.class);
                mimeIntent.putExtra("id", 3);
                startActivity(mimeIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        }
    }

    /**
     * Bridge methods are called on the WebView's JavaScript thread, not the UI thread, so they
     * only start activities or call into the activity.
     */
    private class TicketsJSInteration {
        public TicketsJSInteration(Activity activity) {
            mactivity = activity;
        }

        private Activity mactivity;
        private Handler handler;

        public TicketsJSInteration(Activity activity, Handler handler) {
            mactivity = activity;
            this.handler = handler;
        }

        @android.webkit.JavascriptInterface
        public void ticketsMethods(String filmCode) {
            //此处获取网页传过来的参数，
            Intent ticketsIntent = new Intent(FilmOrderListActivity.this, CineSelect.class);
            ticketsIntent.putExtra("filmCode", filmCode);
            startActivity(ticketsIntent);
        }

        @android.webkit.JavascriptInterface
        public boolean checkIsLogin(String str) {
            String phoneNumber = (String) SPUtils.get(mactivity, "phoneNumber", "");
            String vipmemberID = (String) SPUtils.get(mactivity, "memberID", "");
            int memberId = (int) SPUtils.get(mactivity, "id", 0);
            boolean flag;
            if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0) {
                flag = false;

                Intent logIntent = new Intent(mactivity, LoginActivity.class);
                logIntent.putExtra("type", str);
                mactivity.startActivity(logIntent);
            } else {
                flag = true;
            }
            return flag;
        }

        //网页传来影片id，名称，图片url，简介，生成加密的分享链接并分享
        @JavascriptInterface
        public void getFilmId(String id, String name, String imgUrl, String filmDetDesc) {
            Map<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("filmID", id);
            Gson gson = new Gson();
            // For example, id "123" becomes {"filmID":"123"}.
            String jsonRequest = gson.toJson(jsonMap);
            String enparams = "";
            try {
                // The encrypted text has tabs and line breaks removed, then is URL-encoded as
                // UTF-8 so it fits in a query parameter. On any exception enparams stays empty,
                // and the link ends in "params=".
                enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String shareUrl = "https://movie.cinema.example/hm-api/share/getFilmDetail?params=" + enparams;
            // The page's name, image URL and description travel unchanged, together with the built
            // link.
            shareMethods(name, shareUrl, imgUrl, filmDetDesc);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives results from the screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
