/*
 * Shows a cinema location web page, with the picked city in a title bar. onCreate binds the views,
 * hides the cancel button when no city is stored and shows the stored city. It then loads the
 * Intent's url into a WebView whose client keeps navigation inside the WebView unless openOutside
 * takes the URL, and toggles a loading dialog. Page scripts can change the shown city through
 * changeInterface and reach JavaScriptMethods through jsInterface. Cancel opens FilmIndexActivity
 * and the location row opens CityPickerActivity, and either one finishes this screen.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import cn.midelor.hmcinema.utils.SPUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class CinemaLocationActivity extends BaseActivity {
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_cinema)
    TextView tvCinema;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.wb_cinemalocation)
    WebView wbCinemalocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    private String wbUrl;
    private Dialog loadingDialog;
    private String url;

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinemalocation);
        // The dialog is created before webSettings starts loading, so the page callbacks never
        // find it null.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // An empty "picked_city" means no city has been chosen yet, and in that case the cancel
        // button is hidden.
        String cityName = (String) SPUtils.get(this, "picked_city", "");
        if (cityName.equals("")) {
            tvCancle.setVisibility(View.GONE);
        }
        // initView must run after ButterKnife.bind, because it writes to tvLocation.
        initView();
        webSettings();
    }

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

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initView() {
        String cityName = (String) SPUtils.get(this, "picked_city", "");
        tvLocation.setText(cityName);
    }

    private void webSettings() {
        WebSettings settings = wbCinemalocation.getSettings();
        settings.setJavaScriptEnabled(true);
        wbCinemalocation.getSettings().setDatabaseEnabled(true);
        // wbUrl is null when the "url" extra is absent.
        wbUrl = getIntent().getStringExtra("url");
        //启用地理定位
        wbCinemalocation.getSettings().setGeolocationEnabled(true);
        //开启JavaScript支持
        wbCinemalocation.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        wbCinemalocation.getSettings().setDomStorageEnabled(true);
        //允许JS自动打开窗口
        wbCinemalocation.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbCinemalocation.loadUrl(wbUrl);
        wbCinemalocation.setWebViewClient(new WebViewClient() {
            // Unlike CinemaDetailActivity, the client loads a URL itself and returns true whenever
            // openOutside does not take it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isDestroyed, which needs API 17 and hence the RequiresApi annotation, keeps the
                // dialog from being shown or dismissed after the activity is destroyed.
                if (!isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isDestroyed()) {
                    loadingDialog.show();
                }
            }

            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // On a load error the WebView goes back if it has history; otherwise it shows the
            // bundled asset error page.
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    //加载本地错误页
                    view.loadUrl("file:///android_asset/error.html");
                }
            }

        });

        // Page scripts call changeInterface.changeLocationMethods(name) to update the city shown
        // in the title bar.
        wbCinemalocation.addJavascriptInterface(new ChangeTitleJscript(), "changeInterface");
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wbCinemalocation.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    private class ChangeTitleJscript {
        @JavascriptInterface
        public void changeLocationMethods(final String cities) {
            // JavaScript bridge calls arrive on a WebView thread rather than the UI thread, so the
            // TextView update is posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvLocation.setText(cities);
                }
            });
        }
    }

    @OnClick({R.id.tv_cancle, R.id.ll_location})
    public void onViewClicked(View view) {
        // Dispatches on the clicked id, because one method serves both bound views.
        switch (view.getId()) {
            case R.id.tv_cancle:
                Intent indexIntent = new Intent(this, FilmIndexActivity.class);
                startActivity(indexIntent);
                finish();
                break;
            case R.id.ll_location:
                Intent locationIntent = new Intent(this, CityPickerActivity.class);
                // Passes type 2 to the city picker; the value's meaning is defined by
                // CityPickerActivity.
                locationIntent.putExtra("type", 2);
                startActivity(locationIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog only when it is showing, and only when it was created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
