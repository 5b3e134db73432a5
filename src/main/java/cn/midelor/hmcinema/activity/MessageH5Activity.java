/*
 * Shows a message item either as a full-width banner image or as a web page, choosing by which
 * intent extras are present, and handles back navigation across the message pages. initData
 * configures the WebView, picks the image or the page, and installs a client that shows a loading
 * dialog during loads and sets the header title from keywords in each started URL. The header back
 * button and the system back key both go through pageGoBack. It may reload the notice list with an
 * RSA-encrypted member parameter when the screen was opened with type "Jpush", step back in
 * WebView history, or return to FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息
 */
public class MessageH5Activity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_message)
    WebView wvMessage;
    @Bind(R.id.img_banner)
    ImageView imgBanner;
    private Dialog loadingDialog;
    private String wbUrl;
    private WebViewClient webViewClient;
    private String orderId;
    /**
     * Set from the "type" extra; the value "Jpush" makes the first back press load the notice list
     * instead of leaving, and it is cleared afterwards.
     */
    String type;

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageh5);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initData();

    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        LogUtil.e("pictureUrl", "wbUrl = " + wbUrl);
        LogUtil.e("pictureUrl", "type = " + type);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvMessage.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvMessage.getSettings().setGeolocationEnabled(true);
        wvMessage.getSettings().setGeolocationDatabasePath(dir);
        wvMessage.getSettings().setJavaScriptEnabled(true);
        wvMessage.getSettings().setDomStorageEnabled(true);
        wvMessage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMessage.setWebChromeClient(new WebChromeClient());

        // setMixedContentMode exists only from API 21; compatibility mode lets HTTPS pages load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            wvMessage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A "pictureUrl" extra takes precedence over "url"; with neither present, nothing is
        // loaded and both views keep the visibility set in the layout.
        if (getIntent().getStringExtra("pictureUrl") != null) {
            LogUtil.e("pictureUrl", "pictureUrl = " + getIntent().getStringExtra("pictureUrl"));
            imgBanner.setVisibility(View.VISIBLE);
            wvMessage.setVisibility(View.GONE);

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;   //获取屏幕宽度
            ViewGroup.LayoutParams lp = imgBanner.getLayoutParams();
            // The banner fills the screen width and its height follows the image; for example, a
            // 1080-pixel-wide screen gives a maximum height of 10800 pixels.
            lp.width = screenWidth;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;  //高度自适应
            imgBanner.setLayoutParams(lp);
            imgBanner.setMaxWidth(screenWidth);
            imgBanner.setMaxHeight(screenWidth * 10);

            // Loaded as a bitmap, with the same drawable shown while loading and on failure.
            Glide.with(this).load(getIntent().getStringExtra("pictureUrl")).asBitmap()
                    .placeholder(R.mipmap.img_empty_activity).error(R.mipmap.img_empty_activity)
                    .into(imgBanner);
        } else if (getIntent().getStringExtra("url") != null) {
            imgBanner.setVisibility(View.GONE);
            wvMessage.setVisibility(View.VISIBLE);

            wvMessage.loadUrl(wbUrl);
        }

        wvMessage.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingDialog.show();

                // The title is set only here; the first keyword found in the URL wins, and a URL
                // matching none keeps the previous title.
                if (url.contains("goNotice")) {
                    tvTitle.setText("消息");
                } else if (url.contains("goSysList")) {
                    tvTitle.setText("系统消息");
                } else if (url.contains("goActivityList")) {
                    tvTitle.setText("活动消息");
                } else if (url.contains("goServiceList")) {
                    tvTitle.setText("服务消息");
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
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvMessage.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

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
        pageGoBack();
    }

    /**
     * System back is routed through the same navigation as the header button rather than closing
     * the screen directly.
     */
    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    public void pageGoBack() {
        // When offline, the screen leaves at once instead of attempting any page load.
        if (!isNetworkAvailable(mContext)) {
            finishActivity();
            return;
        } else if (type != null && type.equals("Jpush")) {
            // Clearing type first means only the first back press takes this branch; later presses
            // use the history rules below.
            type = null;
            imgBanner.setVisibility(View.GONE);
            wvMessage.setVisibility(View.VISIBLE);

            try {
                String rsa_json_url = "https://movie.cinema.example/hm-api/mine/notice/goNotice?rsa=" + getMemberIdwithPhoneType();
                wvMessage.loadUrl(rsa_json_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (wvMessage.canGoBack()) {
                // The notice list is treated as the top page, so backing out of it leaves the
                // screen even when the WebView still has history.
                if (wvMessage.getUrl().contains("goNotice")) {
                    finishActivity();
                } else {
                    wvMessage.goBack();
                }
            } else {
                finishActivity();
            }
        }
    }

    private void finishActivity() {
        // Leaving opens FilmIndexActivity with an "id" extra of 3 and a left-slide transition
        // before finishing this screen.
        Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
        mimeIntent.putExtra("id", 3);
        startActivity(mimeIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Builds a JSON map of the stored member id and phoneType "1" and RSA-encrypts it with the
     * embedded public key. It then strips tabs and line breaks so the value stays on one line, and
     * URL-encodes it as UTF-8 for the query string. For a stored id of 42, the plain text is a
     * JSON object holding "memberID":"42" and "phoneType":"1", in HashMap order. Encryption or
     * encoding failures propagate to the caller.
     */
    private String getMemberIdwithPhoneType() throws Exception {
        // The stored value is cast to int; when nothing is stored, the default 0 is sent as "0".
        int id = (int) SPUtils.get(this, "id", 0);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("memberID", String.valueOf(id));
        maps.put("phoneType", "1");

        Gson gson = new Gson();
        String json = gson.toJson(maps);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(json, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
