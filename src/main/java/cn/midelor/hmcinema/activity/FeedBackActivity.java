/*
 * Shows a feedback or about-us web page in a WebView, with the title chosen from the intent's
 * "type" extra. onCreate inflates and binds the views, then initData configures the WebView, loads
 * the "url" extra and attaches a client that shows a loading dialog during page loads and falls
 * back on errors. Both the on-screen back area and the system back key step back through the
 * WebView history first and close the screen only when no earlier page remains. The network and
 * file hooks required by BaseActivity are left empty.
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

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_feedback)
    WebView wvFeedback;
    private WebViewClient webViewClient;
    private String wbUrl;
    private String orderId;
    /**
     * Read from the "type" extra; only the value "aboutus" changes the title.
     */
    private String type;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // ADJUST_PAN keeps the WebView's size fixed when the keyboard opens, panning the window to
        // the focused field instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow ButterKnife.bind, since initData uses the bound tvTitle and wvFeedback
        // fields.
        initData();
    }

    @Override
    protected void onCreate() {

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
    protected void fillData() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient=new WebViewClient();

        wbUrl=getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        // Calling equals on the literal is null-safe, so a missing "type" extra falls through to
        // the feedback title.
        if ("aboutus".equals(type)) {
            tvTitle.setText("关于我们");
        }else {
            tvTitle.setText("意见反馈");
        }

        // Created before loadUrl so onPageStarted always has a dialog to show.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvFeedback.getSettings().setDatabaseEnabled(true);
        // getDir creates the private "database" directory if needed; its path is used for the
        // geolocation database.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wvFeedback.getSettings().setGeolocationEnabled(true);
        wvFeedback.getSettings().setGeolocationDatabasePath(dir);
        wvFeedback.getSettings().setJavaScriptEnabled(true);
        wvFeedback.getSettings().setDomStorageEnabled(true);
        wvFeedback.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvFeedback.setWebChromeClient(new WebChromeClient());
        // No mixed content mode is set here, unlike in CouponsActivity, so the platform default
        // applies to HTTP resources on an HTTPS page.
        wvFeedback.loadUrl(wbUrl);
        wvFeedback.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true means openOutside handled the URL outside the WebView; false lets the
                // WebView load it itself.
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
                // Shown for every page start, including the asset error page, and hidden again in
                // onPageFinished.
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load steps back when history exists; otherwise the bundled error page
                // is loaded in place.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Only the shared jsInterface bridge is exposed; this screen adds no page-specific bridge.
        wvFeedback.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Navigates back within the page history first; only at the first page does it call
        // hintKeyboard and close the screen.
        if (wvFeedback.canGoBack()) {
            wvFeedback.goBack();
        } else {
            hintKeyboard();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing when the screen is destroyed mid-load, before the
        // window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Matches onViewClicked, so the system back key and the on-screen back area behave the
        // same way.
        if (wvFeedback.canGoBack()) {
            wvFeedback.goBack();
        } else {
            hintKeyboard();
            finish();
        }
    }
}
