/*
 * Shows a film's detail pages in a WebView, starting from the url passed in the launching Intent
 * and changing the header bar to match the page being loaded. initData reads the Intent extras,
 * shows a loading dialog and configures the WebView. It installs a client that keeps navigation
 * inside the view, hides the dialog when a page finishes and sets the header by URL fragment, and
 * it exposes two JavaScript bridges to page scripts. The back controls step back through WebView
 * history on the write-comment, comment-list and stills pages and otherwise finish the activity.
 * The share button builds an encrypted share link from the stored film id, and activity results
 * are forwarded to the share SDK.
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
import android.support.annotation.RequiresApi;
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

public class MovieDetiailActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.wv_moviemessage)
    WebView wvMoviemessage;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    private WebViewClient webViewClient;
    /**
     * Start page, read from the "url" extra in initData.
     */
    private String wbUrl;
    /**
     * Shown once in initData and cancelled when a page finishes; onDestroy dismisses it if it is
     * still showing.
     */
    private Dialog loadingDialog;
    /**
     * filmName, description and picurl come from the launch Intent and are used only when building
     * the share.
     */
    private String filmName;
    private String description;
    private String picurl;

    /**
     * The no-argument onCreate and the network callbacks below are left empty; all setup happens
     * in onCreate(Bundle).
     */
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
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        // Always returns null.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedetail);
        // bind must come after setContentView because it looks the views up in the inflated
        // layout; initData then relies on those fields being set.
        ButterKnife.bind(this);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so page inputs near the bottom
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initData();
    }

    /**
     * 初始化数据
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        webViewClient = new WebViewClient();
        // Each extra is null if the caller did not supply it.
        wbUrl = getIntent().getStringExtra("url");
        filmName = getIntent().getStringExtra("filmname");
        description = getIntent().getStringExtra("description");
        picurl = getIntent().getStringExtra("picurl");
        tvTitle.setText("电影详情");
        loadingDialog = CustomProgressDialog.createLoadingDialog(MovieDetiailActivity.this, "");
        loadingDialog.show();

        wvMoviemessage.getSettings().setDatabaseEnabled(true);
        // Geolocation permissions granted in pages are stored under the app-private "database"
        // directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvMoviemessage.getSettings().setGeolocationEnabled(true);
        wvMoviemessage.getSettings().setGeolocationDatabasePath(dir);

        wvMoviemessage.getSettings().setJavaScriptEnabled(true);
        wvMoviemessage.getSettings().setDomStorageEnabled(true);

        // Pages are always fetched from the network and the cache is ignored, so a load without a
        // connection ends in onReceivedError.
        wvMoviemessage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvMoviemessage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMoviemessage.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvMoviemessage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvMoviemessage.loadUrl(wbUrl);
        wvMoviemessage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If openOutside returns true the URL is not loaded here; returning true tells the
                // WebView the navigation is already handled.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                // Every other link opens in this same WebView instead of an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is shown only once, so only the first finished page hides it; later
                // calls cancel a dialog that is already hidden.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The checks run one after another, so a URL that matches no fragment leaves the
                // header as it was. For example, a URL containing toWriteComment.do shows the
                // title 写影评 and hides the share button. Only the detail page keeps the share
                // button visible.
                if (url.contains("getFilmDetail.do")) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvFilmreview.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvTitle.setText("电影详情");
                }
                if (url.contains("toWriteComment.do")) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvFilmreview.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvTitle.setText("写影评");

                }
                if (url.contains("toViewAllComment.do")) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvFilmreview.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvTitle.setText("查看评论");
                }
                if (url.contains("toViewStill.do")) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvFilmreview.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvTitle.setText("剧照");
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view steps back to the previous page if there is one; with
                // no history it shows the bundled error page from assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });

        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Page scripts reach the shared JavaScriptMethods helper as jsInterface and the ticket and
        // login methods below as ticketsJsInterface.
        wvMoviemessage.addJavascriptInterface(mJavaScriptMethods, "jsInterface");

        wvMoviemessage.addJavascriptInterface(new TicketsJSInteration(this), "ticketsJsInterface");
    }

    @OnClick({R.id.rl_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back steps through history only on the write-comment, comment-list and stills
                // pages, and each branch breaks at once so finish is skipped. On any other page,
                // the detail page included, back closes the activity even when history exists.
                if (wvMoviemessage.canGoBack()) {
                    if (wvMoviemessage.getUrl().contains("toWriteComment.do")) {
                        wvMoviemessage.goBack();
                        tvFilmreview.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        break;
                    }
                    if (wvMoviemessage.getUrl().contains("toViewAllComment.do")) {
                        wvMoviemessage.goBack();
                        tvFilmreview.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        break;
                    }
                    if (wvMoviemessage.getUrl().contains("toViewStill.do")) {
                        wvMoviemessage.goBack();
                        tvFilmreview.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        break;
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_cancel:
                // The film id is read from shared preferences, with "" if unset, and wrapped as
                // the JSON object {"filmID": id}. That JSON is RSA-encrypted with the embedded
                // public key, stripped of tabs and line breaks, and URL-encoded as UTF-8.
                String filmId = (String) SPUtils.get(mContext, "filmID", "");
                Map<String, String> jsonMap = new HashMap<String, String>();
                jsonMap.put("filmID", filmId);

                Gson gson = new Gson();
                String jsonRequest = gson.toJson(jsonMap);
                String enparams = "";
                try {
                    enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
                } catch (Exception e) {
                    // If encryption or encoding fails the trace is printed and enparams stays "",
                    // so the link is shared with an empty params value.
                    e.printStackTrace();
                }

                String shareUrl = "https://movie.cinema.example/hm-api/share/getFilmDetail?params=" + enparams;
                // Passes the title, summary and image from the launch Intent together with the
                // built link to the share helper.
                shareMethods(filmName, shareUrl, picurl, description);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the rl_back header button: on the three sub-pages back steps through
        // history, and everywhere else it finishes.
        if (wvMoviemessage.canGoBack()) {
            if (wvMoviemessage.getUrl().contains("toWriteComment.do")) {
                wvMoviemessage.goBack();
                tvFilmreview.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else if (wvMoviemessage.getUrl().contains("toViewAllComment.do")) {
                wvMoviemessage.goBack();
                tvFilmreview.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else if (wvMoviemessage.getUrl().contains("toViewStill.do")) {
                wvMoviemessage.goBack();
                tvFilmreview.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 跳转选影院页面
     */
    private class TicketsJSInteration {
        /**
         * mactivity is the context used for preference reads and for launching the login screen.
         */
        private Activity mactivity;
        private Handler handler;

        public TicketsJSInteration(Activity mactivity, Handler handler) {
            this.mactivity = mactivity;
            this.handler = handler;
        }

        public TicketsJSInteration(Activity mactivity) {
            this.mactivity = mactivity;
        }

        /**
         * Called from page script with a film code. It opens CineSelect with that code as the
         * filmCode extra and finishes this screen, so leaving cinema selection does not return
         * here.
         */
        @JavascriptInterface
        public void ticketsMethods(String filmCode) {
            Intent ticketsIntent = new Intent(MovieDetiailActivity.this, CineSelect.class);
            ticketsIntent.putExtra("filmCode", filmCode);
            startActivity(ticketsIntent);
            MovieDetiailActivity.this.finish();
        }

        @JavascriptInterface
        public boolean checkIsLogin(String tag) {

            String phoneNumber = (String) SPUtils.get(mactivity, "phoneNumber", "");
            String vipmemberID = (String) SPUtils.get(mactivity, "memberID", "");
            int memberId = (Integer) SPUtils.get(mactivity, "id", 0);


            if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0) {
                Intent logIntent = new Intent(mactivity, LoginActivity.class);
                logIntent.putExtra("type", tag);
                mactivity.startActivity(logIntent);
                MovieDetiailActivity.this.finish();
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share flows that open another app report back through onActivityResult; forwarding the
        // result lets the share SDK complete its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window; the isShowing check skips a dialog that was already cancelled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
