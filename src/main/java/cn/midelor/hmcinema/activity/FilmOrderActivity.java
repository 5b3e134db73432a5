/*
 * Hosts a WebView that shows the cinema order flow, sets the native header from the URL being
 * loaded, and bridges the page to three native payment paths. The page calls into the payment
 * bridge. Alipay runs on a worker thread and reports back through a Handler. The WeChat and
 * valbedor paths leave the app and set a flag, and onResume reads that flag on return. Every path
 * ends by calling page JavaScript, either goSuccess() or keyboardCancel(). onActivityResult does
 * the same for a returned "pay_result". The back button and system back both go through
 * pageGoBack. That method walks the WebView history or falls back to FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.WeiXinBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;
import cn.midelor.hmcinema.utils.SPUtils;

import com.alipay.sdk.app.PayTask;
import com.valbedor.mobilepayment.activity.MainActivity;
import com.valbedor.mobilepayment.global.CPGlobalInfo;
import com.valbedor.mobilepayment.global.ResultInfo;
import com.valbedor.mobilepayment.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtools.module.alipay.PayResult;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FilmOrderActivity extends BaseActivity {
    /**
     * Set just before leaving for the valbedor payment screen. onResume reads it once and resets
     * it.
     */
    private Boolean isValbeDor;
    /**
     * Set after a WeChat PayReq is sent. onResume then checks the stored result once and clears
     * it. The constructor gives both flags false, so the unboxing in onResume never meets null.
     */
    private Boolean isWxpay;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    private Dialog loadingDialog;
    private String orderId;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starting URL from the "url" extra. Navigations to the order-list page are redirected back
     * here.
     */
    private String wbUrl;
    private WebViewClient webViewClient;
    @Bind(R.id.wv_filmorder)
    WebView wvFilmorder;

    /** Payment bridge exposed to the page as "alipayJsInterface". */
    private class AlipayJSInteration {
        private static final int SDK_PAY_FLAG = 1001;
        private IWXAPI api;
        /**
         * Created on the UI thread when initData builds this bridge, so its messages run there,
         * where WebView calls are allowed.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                if (message.what != SDK_PAY_FLAG) {
                    return;
                }
                // message.obj is the map returned by PayTask.payV2 on the worker thread.
                PayResult payResult = new PayResult((Map) message.obj);
                String result = payResult.getResult();
                Log.i("Pay", "Pay:" + result);
                String resultStatus = payResult.getResultStatus();
                message.getData().getString("orderMessage");
                // "9000" is the Alipay status for a successful payment
                if (!resultStatus.equals("9000")) {
                    // Any non-success status, including user cancel, tells the page to undo its
                    // payment state.
                    FilmOrderActivity.this.wvFilmorder.loadUrl("javascript:keyboardCancel()");
                    return;
                }
                try {
                    if (resultStatus != null) {
                        FilmOrderActivity.this.wvFilmorder.loadUrl("javascript:goSuccess()");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Called from page JavaScript on a WebView bridge thread. payV2 blocks until Alipay
         * finishes, so it runs on a new thread and posts the result to mHandler.
         */
        @JavascriptInterface
        public void alipayMethods(final String json) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(FilmOrderActivity.this).payV2(json, true);
                    Message message = new Message();
                    message.what = SDK_PAY_FLAG;
                    message.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    message.setData(bundle);
                    AlipayJSInteration.this.mHandler.sendMessage(message);
                }
            }).start();
        }

        /**
         * Builds a PayReq from the page's JSON and hands it to the WeChat app. The outcome is not
         * returned here. The flags make onResume check the stored "wxpayResult" when the user
         * comes back.
         */
        @JavascriptInterface
        public void wxChatPayMethods(String json) {
            this.api = WXAPIFactory.createWXAPI(FilmOrderActivity.this, "YOUR_WECHAT_APP_ID");
            WeiXinBean weiXinBean = new Gson().fromJson(json, WeiXinBean.class);
            PayReq payReq = new PayReq();
            payReq.appId = weiXinBean.getAppid();
            payReq.partnerId = weiXinBean.getPartnerid();
            payReq.prepayId = weiXinBean.getPrepayid();
            payReq.nonceStr = weiXinBean.getNoncestr();
            payReq.timeStamp = weiXinBean.getTimestamp();
            payReq.packageValue = weiXinBean.getPackageX();
            payReq.sign = weiXinBean.getSign();
            this.api.sendReq(payReq);
            FilmOrderActivity.this.isWxpay = true;
            FilmOrderActivity.this.isValbeDor = false;
        }

        /**
         * Launches the valbedor payment MainActivity with the page's order info. The flags are set
         * before startActivity so that onResume, on return, reads the result from
         * Utils.getResultInfo().
         */
        @JavascriptInterface
        public void valbeDorMethods(String param) {
            Utils.setPackageName(FilmOrderActivity.this.mContext.getPackageName());
            Intent intent = new Intent(FilmOrderActivity.this.mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            FilmOrderActivity.this.isWxpay = false;
            FilmOrderActivity.this.isValbeDor = true;
            FilmOrderActivity.this.mContext.startActivity(intent);
        }
    }

    /**
     * Parameterless hook required by BaseActivity; setup happens in onCreate(Bundle).
     */
    @Override
    protected void onCreate() {
    }

    public FilmOrderActivity() {
        this.isWxpay = false;
        this.isValbeDor = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmorder);
        ButterKnife.bind(this);
        // Pan mode keeps the focused page field visible above the keyboard without resizing the
        // WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    @Override
    protected void fillData() {
    }

    /**
     * Configures the WebView, loads wbUrl, and installs the navigation client and the two
     * JavaScript bridges. It must run after ButterKnife.bind, since it uses wvFilmorder.
     */
    private void initData() {
        this.webViewClient = new WebViewClient();
        this.wbUrl = getIntent().getStringExtra("url");
        this.loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        this.wvFilmorder.getSettings().setDatabaseEnabled(true);
        // Geolocation permissions are stored in an app-private "database" directory.
        String path = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        this.wvFilmorder.getSettings().setGeolocationEnabled(true);
        this.wvFilmorder.getSettings().setGeolocationDatabasePath(path);
        this.wvFilmorder.getSettings().setJavaScriptEnabled(true);
        this.wvFilmorder.getSettings().setDomStorageEnabled(true);
        this.wvFilmorder.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.wvFilmorder.setWebChromeClient(new WebChromeClient());
        // The mixed-content mode setting only exists from API 21. Compatibility mode lets HTTPS
        // pages load some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            this.wvFilmorder.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.wvFilmorder.loadUrl(this.wbUrl);
        // The page-start and page-finish callbacks show and dismiss the single loading dialog
        // created above.
        this.wvFilmorder.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs that AlwaysUseMethods.openOutside handles are consumed without loading them
                // in the WebView.
                if (AlwaysUseMethods.openOutside(webView.getContext(), url)) {
                    return true;
                }
                // Requests for the order-list page reload the starting URL rather than the
                // requested one. Every other URL loads in this same WebView, so the method always
                // returns true.
                if (url.contains("filmOrder/needToken/goFilmOrderPage")) {
                    webView.loadUrl(FilmOrderActivity.this.wbUrl);
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                FilmOrderActivity.this.loadingDialog.dismiss();
            }

            // Sets the header title (and back/complete buttons) from the page being loaded
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The dialog stays up until onPageFinished. A failed load may leave it showing
                // until the next page finishes.
                FilmOrderActivity.this.loadingDialog.show();
                Log.e("============", url);
                // The checks run in order, and the first match wins. For example, a URL containing
                // "goods/success" passes the first three tests, so it shows the complete button
                // with the success title. URLs that match nothing keep the previous title.
                if (!url.contains("filmOrder/needToken/goFilmOrderPage") && !url.contains("filmOrder/needToken/goPage")) {
                    if (url.contains("filmOrder/needToken/goPayPage")) {
                        FilmOrderActivity.this.tvTitle.setText("支付订单");
                        return;
                    } else if (url.contains("balance/needToken/goRechargePage")) {
                        FilmOrderActivity.this.tvTitle.setText("充值");
                        return;
                    } else if (url.contains("filmOrder/needToken/goDetail")) {
                        FilmOrderActivity.this.tvTitle.setText("订单详情");
                        return;
                    } else if (url.contains("film/getCinemaDetail")) {
                        FilmOrderActivity.this.tvTitle.setText("影院详情");
                        return;
                    } else if (url.contains("points/needToken/list")) {
                        FilmOrderActivity.this.tvTitle.setText("卡券");
                        return;
                    } else if (!url.contains("storedCard/needToken/paySuccessful") && !url.contains("storedCard/needToken/zeroConsume") && !url.contains("goods/success")) {
                        if (url.contains("storedCard/payUnSuccessful.do")) {
                            // The failure page hides the back button. No branch here shows it
                            // again.
                            FilmOrderActivity.this.rlBack.setVisibility(View.GONE);
                            FilmOrderActivity.this.tvTitle.setText("支付失败");
                            return;
                        }
                        return;
                    } else {
                        FilmOrderActivity.this.rlComplete.setVisibility(View.VISIBLE);
                        FilmOrderActivity.this.tvTitle.setText("支付成功");
                        return;
                    }
                }
                // The order-list and goPage pages share one title and hide the complete button
                // shown on success pages.
                FilmOrderActivity.this.tvTitle.setText("电影订单");
                FilmOrderActivity.this.rlComplete.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // On a load error it returns to the previous page if there is one. Otherwise it
                // shows the bundled error page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        JavaScriptMethods javaScriptMethods = new JavaScriptMethods(this, this.wvFilmorder);
        this.wvFilmorder.addJavascriptInterface(javaScriptMethods, "jsInterface");
        this.wvFilmorder.addJavascriptInterface(new AlipayJSInteration(), "alipayJsInterface");
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        pageGoBack();
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * With no network it just finishes. With history, the order-detail and success pages hand
     * back-navigation to page JavaScript, and the order-list pages leave for FilmIndexActivity.
     * Other pages step back in WebView history. With no history it also opens FilmIndexActivity.
     */
    public void pageGoBack() {
        if (!isNetworkAvailable(this.mContext)) {
            finish();
        } else if (this.wvFilmorder.canGoBack()) {
            if (this.wvFilmorder.getUrl().contains("filmOrder/needToken/goDetail")) {
                this.wvFilmorder.loadUrl("javascript:goBack()");
            } else if (!this.wvFilmorder.getUrl().contains("filmOrder/needToken/goFilmOrderPage") && !this.wvFilmorder.getUrl().contains("filmOrder/needToken/goPage")) {
                if (!this.wvFilmorder.getUrl().contains("storedCard/needToken/paySuccessful") && !this.wvFilmorder.getUrl().contains("storedCard/needToken/zeroConsume") && !this.wvFilmorder.getUrl().contains("goods/success")) {
                    this.wvFilmorder.goBack();
                } else {
                    this.wvFilmorder.loadUrl("javascript:goFilmOrder()");
                }
            } else {
                // Opens FilmIndexActivity with "id" 3 using a left-slide transition, then finishes
                // this screen so it is not left on the stack.
                Intent intent = new Intent(this, FilmIndexActivity.class);
                intent.putExtra("id", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        } else {
            Intent intent2 = new Intent(this, FilmIndexActivity.class);
            intent2.putExtra("id", 3);
            startActivity(intent2);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @OnClick({R.id.rl_complete})
    public void onViewCompleteClicked() {
        // Lets the page itself navigate to the order list, the same call pageGoBack makes from a
        // success page.
        this.wvFilmorder.loadUrl("javascript:goFilmOrder()");
    }

    /**
     * BaseActivity network hooks are unused here; this screen makes no requests through them.
     */
    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetError(Call call, int id) {
    }

    @Override
    protected void onNetBefore(int id) {
    }

    @Override
    protected void onNetAfter(int id) {
    }

    @Override
    protected void onNetSucess(String response, int id) {
    }

    /**
     * Reads "pay_result" from any returned data and compares it case-insensitively. "success"
     * calls goSuccess(), while "fail" and "cancel" call keyboardCancel(), each with a toast. Other
     * values do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                this.wvFilmorder.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("fail")) {
                this.wvFilmorder.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("cancel")) {
                this.wvFilmorder.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "wxpayResult" defaults to "1". Only "0" calls goSuccess(), and any other
        // value, including a missing one, calls keyboardCancel(). The flag is cleared either way,
        // so later resumes skip this check.
        if (this.isWxpay) {
            if (((String) SPUtils.get(this, "wxpayResult", "1")).equals("0")) {
                this.wvFilmorder.loadUrl("javascript:goSuccess()");
                this.isWxpay = false;
                return;
            }
            this.wvFilmorder.loadUrl("javascript:keyboardCancel()");
            this.isWxpay = false;
        } else if (this.isValbeDor) {
            // A "0000" code with order info calls goSuccess(). Any other non-empty code calls
            // keyboardCancel(). A null result or empty code changes nothing on the page.
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        if (Utils.getResultInfo().getOrderInfo() != null) {
                            this.wvFilmorder.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        this.wvFilmorder.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // Resets the valbedor global state and clears the flag after every return, whatever
            // the result.
            CPGlobalInfo.init();
            this.isValbeDor = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-visible dialog before the activity is destroyed avoids a
        // leaked-window error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
