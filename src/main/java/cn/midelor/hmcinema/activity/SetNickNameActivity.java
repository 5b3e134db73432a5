/*
 * Shows the page given by the "url" extra in a WebView with JavaScript, DOM storage, geolocation
 * and a script bridge enabled. A loading dialog is shown while each page loads. Links that
 * openOutside accepts are handed off and not loaded here. A failed load goes back in the web
 * history, or shows a bundled error page. Both back paths step through the web history first, and
 * only when it is empty start FilmIndexActivity with "id" 3 and finish this screen.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Account page (nickname, head picture ...): a web page at extra "url", like the other member
 * H5 pages. Back leaves through the mine tab, so it shows the new data.
 */
public class SetNickNameActivity extends BaseActivity {
    private WebView wvAccount;
    private Dialog loadingDialog;

    @Override
    protected void onCreate() {
        setContentView(R.layout.new_activity_setnickname);
        // Pan mode moves the window up instead of resizing it, so a focused field in the web form
        // stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((TextView) findViewById(R.id.tv_title)).setText("账户信息");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageGoBack();
            }
        });
        wvAccount = (WebView) findViewById(R.id.wv_account);
        // The dialog is created once and reused: it is shown on every page start and dismissed on
        // every page finish.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvAccount.getSettings().setDatabaseEnabled(true);
        // getDir creates a private "database" directory if it does not exist. Its path is used as
        // the geolocation database location.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvAccount.getSettings().setGeolocationEnabled(true);
        wvAccount.getSettings().setGeolocationDatabasePath(dir);
        wvAccount.getSettings().setJavaScriptEnabled(true);
        wvAccount.getSettings().setDomStorageEnabled(true);
        wvAccount.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvAccount.setWebChromeClient(new WebChromeClient());
        wvAccount.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself. Returning false
                // lets the WebView load the link in place.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This fires for each navigation, including redirects, so the dialog can appear
                // several times in one visit.
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // If there is earlier web history, the failed page is left by going back. If not,
                // a local error page from the app's assets replaces it.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        // Page script reaches the bridge object, built around this activity, under the name
        // "jsInterface".
        wvAccount.addJavascriptInterface(new JavaScriptMethods(this), "jsInterface");
        wvAccount.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The hardware back key shares the title bar's logic, so the two behave the same.
        pageGoBack();
    }

    private void pageGoBack() {
        if (wvAccount.canGoBack()) {
            wvAccount.goBack();
        } else {
            // This branch runs only once the web history is used up. It starts a new
            // FilmIndexActivity instead of simply finishing.
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            finish();
        }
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
        return null;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
