/*
 * Shows security-center web pages in a WebView, starting from the "url" intent extra, and keeps
 * the header title and a loading dialog in step with navigation. onCreate binds the views and then
 * calls initData, which configures the WebView, loads the start page and installs a client. The
 * client shows the dialog when a page starts, hides it when the page finishes, and recovers from
 * load errors. The header back area and the system back key both go through goPageBack. Page
 * scripts can start a fingerprint check through the CheckFinger bridge; on success the page's
 * goCheckPW function is called. The loading dialog and the handler are shared by the client, the
 * bridge and onDestroy.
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
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import cn.midelor.hmcinema.dialog.PrintDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.FingerPrintUtils;
import cn.midelor.hmcinema.utils.JavaScriptMethods;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class SecurityCenterActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_safe)
    WebView wvSafe;
    /**
     * The start URL, kept so that goPageBack can reload it from the pay-password page.
     */
    private String wbUrl;
    /**
     * Created in initData, shown on each page start, and dismissed on page finish or in onDestroy.
     */
    private Dialog loadingDialog;


    private String orderId;

    private WebViewClient webViewClient;
    /**
     * Built when the activity is constructed on the main thread, so every post runs there; the
     * bridge uses it because JavascriptInterface methods are called on a background thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        // Pan mode shifts the window so that a focused field in the page stays visible, instead of
        // resizing the layout around the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvSafe.getSettings().setDatabaseEnabled(true);
        // The WebView's geolocation database path points at a private app directory named
        // "database".
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvSafe.getSettings().setGeolocationEnabled(true);
        wvSafe.getSettings().setGeolocationDatabasePath(dir);
        wvSafe.getSettings().setJavaScriptEnabled(true);
        wvSafe.getSettings().setDomStorageEnabled(true);
        wvSafe.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvSafe.setWebChromeClient(new WebChromeClient());
        wvSafe.loadUrl(wbUrl);

        wvSafe.setWebViewClient(new WebViewClient() {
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
                // The isFinishing check keeps the dialog from being dismissed while the activity
                // is being torn down.
                if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing() && tvTitle != null) {
                    loadingDialog.show();
                    if (url.contains("securityCenter/needToken/goPage")) {
                        tvTitle.setText("安全中心");
                    } else if (url.contains("securityCenter/needToken/goPayPasswordPage")) {
                        tvTitle.setText("支付密码");
                    } else if (url.contains("securityCenter/needToken/goInputPayPassword")) {
                        tvTitle.setText("身份验证");
                    } else if (url.contains("securityCenter/needToken/goFindPayPassword")) {
                        tvTitle.setText("找回支付密码");
                    }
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
        // Page scripts reach these objects as window.jsInterface and window.checkJsInterface.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvSafe.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvSafe.addJavascriptInterface(new CheckFinger(), "checkJsInterface");
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        goPageBack();
    }

    @Override
    public void onBackPressed() {
        goPageBack();
    }

    /**
     * Offline, the activity closes at once. Otherwise, with history, the main security page closes
     * the activity, the pay-password page reloads the start URL instead of stepping back, and any
     * other page steps back once. With no history the activity closes. For example, back pressed
     * on goInputPayPassword leads to goBack, and a second back pressed on goPage then finishes.
     */
    public void goPageBack() {
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        if (wvSafe.canGoBack()) {
            if (wvSafe.getUrl().contains("securityCenter/needToken/goPage")) {
                finish();
            } else if (wvSafe.getUrl().contains("securityCenter/needToken/goPayPasswordPage")) {
                wvSafe.loadUrl(wbUrl);
            } else {
                wvSafe.goBack();
            }
        } else {
            finish();
        }
    }

    // JS bridge letting the page start a fingerprint check
    private class CheckFinger {
        /**
         * One fingerprint helper per bridge, tied to this activity; doConfirm uses it to cancel a
         * scan that is under way.
         */
        FingerPrintUtils fingerPrint = new FingerPrintUtils(SecurityCenterActivity.this);
        private Activity activity;

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void fingerPrintMethods() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fingerPrint.callFingerPrint(new FingerPrintUtils.OnCallBackListenr() {
                        // Stays null until onAuthenticationStart runs, which is why the error and
                        // success callbacks check for null before using it.
                        private PrintDialog oneDialog;

                        @Override
                        public void onSupportFailed() {
                            CustomToast.showToast("当前设备不支持指纹");
                        }

                        @Override
                        public void onInsecurity() {
                            CustomToast.showToast("当前设备未处于安全保护中");
                        }

                        @Override
                        public void onEnrollFailed() {
                            CustomToast.showToast("请到设置中设置指纹");
                            // Opens the system security settings so that a fingerprint can be
                            // enrolled.
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onAuthenticationStart() {
                            // The window is dimmed to alpha 0.5 while the prompt is open; confirm,
                            // error and success each restore it to 1.
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.5f;
                            getWindow().setAttributes(params);
                            oneDialog = new PrintDialog(SecurityCenterActivity.this);
                            oneDialog.setCanceledOnTouchOutside(false);
                            oneDialog.show();
                            // The dialog's confirm button cancels the scan, closes the dialog and
                            // restores the window brightness.
                            oneDialog.setClicklistener(new PrintDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            oneDialog.dismiss();
                                            fingerPrint.cancel();
                                            WindowManager.LayoutParams params = getWindow().getAttributes();
                                            params.alpha = 1f;
                                            getWindow().setAttributes(params);
                                        }
                                    });
                                }
                            });
                            // Along with setCanceledOnTouchOutside(false), this stops both the
                            // back key and outside taps from closing the prompt, so only confirm
                            // or an authentication result can close it.
                            oneDialog.setCancelable(false);
                        }

                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            CustomToast.showToast(errString.toString());
                            // The dialog is closed only if it is still showing; the error toast
                            // appears either way.
                            if (oneDialog != null && oneDialog.isShowing()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WindowManager.LayoutParams params = getWindow().getAttributes();
                                        params.alpha = 1f;
                                        getWindow().setAttributes(params);
                                        oneDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A failed match only shows a toast and leaves the dialog open.
                            CustomToast.showToast("指纹验证失败");
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            CustomToast.showToast(helpString.toString());
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            CustomToast.showToast("验证通过");
                            // If the dialog is no longer showing, for example after confirm was
                            // pressed, goCheckPW is not called even though the scan succeeded.
                            if (oneDialog != null && oneDialog.isShowing()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        WindowManager.LayoutParams params = getWindow().getAttributes();
                                        params.alpha = 1f;
                                        getWindow().setAttributes(params);
                                        oneDialog.dismiss();
                                        // Hands control back to the page by running its goCheckPW
                                        // script function.
                                        wvSafe.loadUrl("javascript:goCheckPW()");
                                    }
                                });
                            }
                        }

                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
