/*
 * Shows a banner's content either as a full-width image from the "pictureUrl" extra or as a web
 * page from the "url" extra, with setup done in the onCreate() override. When both extras are
 * present the web page wins, because the url branch runs second and hides the image. Back, from
 * either the toolbar or the system, opens FilmIndexActivity with type "welcome" when the screen
 * was started with typeStart "start", and otherwise just finishes.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.midelor.hmcinema.utils.LogUtil;

import com.bumptech.glide.Glide;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class BannerInfoActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_banner)
    ImageView imgBanner;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.wv_showinfo)
    WebView wvShowinfo;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private WebViewClient webViewClient;
    /**
     * Taken from the "typeStart" extra. Only the exact value "start" sends back navigation to
     * FilmIndexActivity; null or any other value just finishes.
     */
    private String typeStart;
    private Dialog loadingDialog;
    private String wbUrl;

    @Override
    protected void onCreate() {
        // Inflation and binding come before initData, which reads the bound views.
        setContentView(R.layout.activity_bannerinfo);
        ButterKnife.bind(this);
        //解决软键盘与底部输入框冲突问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        typeStart = getIntent().getStringExtra("typeStart");
        initData();
    }

    /**
     * These BaseActivity hooks are empty because content comes from Glide or the WebView instead
     * of the network callbacks.
     */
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
    protected void onNetSucess(String result, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient = new WebViewClient();
        // Created before any load so that the WebView client's onPageStarted can show it.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvShowinfo.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wvShowinfo.getSettings().setGeolocationEnabled(true);
        //设置定位的数据路径
        wvShowinfo.getSettings().setGeolocationDatabasePath(dir);
        wvShowinfo.getSettings().setJavaScriptEnabled(true);
        //设置可以使用localStorage
        wvShowinfo.getSettings().setDomStorageEnabled(true);
        wvShowinfo.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShowinfo.setWebChromeClient(new WebChromeClient());

        // Mixed content mode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            wvShowinfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //有图片时显示图片
        if (getIntent().getStringExtra("pictureUrl") != null) {
            imgBanner.setVisibility(View.VISIBLE);
            wvShowinfo.setVisibility(View.GONE);
            LogUtil.e("pictureUrl",getIntent().getStringExtra("pictureUrl"));
            // Width is forced to the screen width and height wraps. The max height is ten screen
            // widths, for example 10800 px on a 1080 px wide screen.
            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            ViewGroup.LayoutParams lp = imgBanner.getLayoutParams();
            lp.width = screenWidth; //图片宽度为屏幕宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 图片高度自适应
            imgBanner.setLayoutParams(lp);
            imgBanner.setMaxWidth(screenWidth);
            imgBanner.setMaxHeight(screenWidth * 10);
            // img_empty_activity is shown while the image loads and again if loading fails.
            Glide.with(this)
                    .load(getIntent().getStringExtra("pictureUrl"))
                    .asBitmap()
                    .placeholder(R.mipmap.img_empty_activity)
                    .error(R.mipmap.img_empty_activity)
                    .into(imgBanner);
        }
        if (getIntent().getStringExtra("url") != null) {
            imgBanner.setVisibility(View.GONE);
            wvShowinfo.setVisibility(View.VISIBLE);
            wbUrl = getIntent().getStringExtra("url");
            if (wbUrl.contains("http://") || wbUrl.contains("https://")) {
                wvShowinfo.loadUrl(wbUrl);
            } else {
                wvShowinfo.loadUrl("http://" + wbUrl);
            }

            // This client is installed only in the url branch. Unhandled URLs are loaded
            // explicitly and true is returned, so navigation stays inside this WebView.
            wvShowinfo.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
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
                    // No null check is needed here, because the dialog is created at the top of
                    // initData, before this client exists.
                    loadingDialog.show();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//当网页加载出错的时候调用
                    if (view.canGoBack()) {
                        view.goBack();
                    } else {
                        view.loadUrl("file:///android_asset/error.html");
                    }
                }
            });
            // Here JavaScriptMethods receives only the activity, and the bridge is added only when
            // a page is shown.
            JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
            wvShowinfo.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        }
    }

    /**
     * Shares its rule with onBackPressed, so both back paths lead to the same place.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        if (typeStart != null && typeStart.equals("start")) {
            Intent indexIntent = new Intent(this, FilmIndexActivity.class);
            indexIntent.putExtra("type", "welcome");
            startActivity(indexIntent);
            finish();
        } else {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        if (typeStart != null && typeStart.equals("start")) {
            Intent indexIntent = new Intent(this, FilmIndexActivity.class);
            indexIntent.putExtra("type", "welcome");
            startActivity(indexIntent);
            finish();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A page load can still be in progress at teardown, so a dialog that is still showing is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
