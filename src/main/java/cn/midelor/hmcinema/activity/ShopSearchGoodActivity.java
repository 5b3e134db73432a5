/*
 * Hosts a web page whose URL comes from the launching intent's "url" extra, showing a loading
 * dialog from the start to the end of each page load. Two JavaScript bridges are exposed to the
 * page: a general one and a payment one. The payment bridge runs an Alipay payment on a new
 * thread, then hands the result map to a handler on the main thread, which calls back into the
 * page through JavaScript URLs. The same bridge can show a timeout dialog that dims the window and
 * returns to the film index screen. Back navigation never walks the web history; it always opens
 * the film index activity with id 2 and finishes.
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
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.TimeOutDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;
import cn.midelor.hmcinema.utils.SPUtils;

import com.alipay.sdk.app.PayTask;
import com.vondear.rxtools.module.alipay.PayResult;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShopSearchGoodActivity extends BaseActivity {

    @Bind(R.id.wv_shopsearch)
    WebView wvShopsearch;
    private String wbUrl;
    private WebViewClient webViewClient;
    private Dialog loadingDialog;
    /**
     * Empty handler created with the activity on the main thread; the bridge uses it only to post
     * work back onto that thread, because JavaScript interface methods are invoked on a WebView
     * background thread.
     */
    private Handler handler = new Handler() {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_shopsearchgood);
        ButterKnife.bind(this);
        // Pan mode moves the window up for the soft keyboard instead of resizing the web view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    /**
     * These base-class hooks are left empty, and parseleFileResponse returns null, because every
     * load on this screen goes through the web view.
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
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    /**
     * Must run after ButterKnife.bind, since every step here touches the bound web view.
     */
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvShopsearch.getSettings().setDatabaseEnabled(true);
        // The geolocation database is kept in the app-private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvShopsearch.getSettings().setGeolocationEnabled(true);
        wvShopsearch.getSettings().setGeolocationDatabasePath(dir);
        wvShopsearch.getSettings().setJavaScriptEnabled(true);
        wvShopsearch.getSettings().setDomStorageEnabled(true);
        wvShopsearch.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShopsearch.setWebChromeClient(new WebChromeClient());
        wvShopsearch.loadUrl(wbUrl);
        wvShopsearch.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading a URL that openOutside reports it
                // handled; false lets the web view load it itself.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {// 网页加载结束
                super.onPageFinished(view, url);
                // Pairs with the show in onPageStarted, so the dialog is visible for each page
                // load.
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {// 网页开始加载

                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view returns to the previous history entry if there is one;
                // otherwise it shows the error page bundled in assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods mJavaScriptMethods
                = new JavaScriptMethods(this);
        // Page script reaches these objects under the global names jsInterface and
        // alipayJsInterface.
        wvShopsearch.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvShopsearch.addJavascriptInterface(new AliPayJscript(this, handler), "alipayJsInterface");
    }


    //此方法在js调用之后设置是好用的，这样就可以处理重新回到自己的应用时购物车的数量会更新
    @Override
    protected void onResume() {
        super.onResume();
        wvShopsearch.loadUrl("javascript:checkShopCartNumber()");
    }


    @Override
    public void onBackPressed() {
        // Instead of going back in the page, this opens the film index with extra id 2, slides it
        // in from the left and closes this screen.
        Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
        mimeIntent.putExtra("id", 2);
        startActivity(mimeIntent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    /**
     * JavaScript bridge for payment and order timeout; it keeps the activity and a main-thread
     * handler so calls from the page can reach the UI.
     */
    private class AliPayJscript {
        private Activity mactivity;
        private Handler handler;

        public AliPayJscript(Activity mactivity, Handler handler) {
            this.mactivity = mactivity;
            this.handler = handler;
        }

        /**
         * Marks messages that carry a payment result, so handleMessage can tell them apart from
         * others.
         */
        private static final int SDK_PAY_FLAG = 1001;
        /**
         * Built when the bridge is constructed in initData on the main thread, so handleMessage
         * runs there and may call the web view.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();

                        String orderMessage = msg.getData().getString("orderMessage");
                        // Status "9000" calls the page's goSuccess and "6001" calls alipayCancel;
                        // for any other status the page is not told.
                        if (resultStatus.equals("9000")) {


                            try {

                                wvShopsearch.loadUrl("javascript:goSuccess()");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (resultStatus.equals("6001")) {
                            wvShopsearch.loadUrl("javascript:alipayCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        };

        /**
         * isDestroyed needs API 17, hence the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @JavascriptInterface
        public void showTimeOutDialog(final String title, final String nextStep) {

            // Called on a WebView thread, so the dialog is posted to the main thread, and skipped
            // if the activity is already destroyed.
            if (!mactivity.isDestroyed()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(title, nextStep);
                    }
                });

            }


        }

        private void showDialog(String title, final String nextStep) {

            // Dims the window to half opacity while the dialog is up; doCancel restores full
            // opacity.
            WindowManager.LayoutParams params = mactivity.getWindow().getAttributes();
            params.alpha = 0.5f;
            mactivity.getWindow().setAttributes(params);

            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity, title, nextStep);
            // Together with setCancelable(false) below, neither an outside touch nor the back key
            // closes the dialog, so the user must press its button.
            oneDialog.setCanceledOnTouchOutside(false);
            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {

                    try {
                        // Dismisses the dialog, stores type "index", opens the film index with id
                        // 2 and finishes; an exception is only printed, and the opacity reset
                        // below still runs.
                        oneDialog.dismiss(); //订单超时
                        Intent shopIntent = new Intent(mactivity, FilmIndexActivity.class);
                        shopIntent.putExtra("id", 2);
                        SPUtils.put(mactivity, "type", "index");
                        mactivity.startActivity(shopIntent);
                        mactivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    WindowManager.LayoutParams params = mactivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mactivity.getWindow().setAttributes(params);
                }
            });
            oneDialog.setCancelable(false);
        }


        @JavascriptInterface
        public void alipayMethods(String json) {

            final String orderMsg = json;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the payment ends, so the result map and the order string
                    // are passed to mHandler in a message rather than handled here.
                    PayTask alipay = new PayTask(ShopSearchGoodActivity.this);
                    Map<String, String> result = alipay.payV2(orderMsg, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", orderMsg);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();


        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog first if a page load is still showing it, so it does not
        // outlive the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
