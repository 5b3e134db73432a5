/*
 * Shows the seat order flow in a WebView (confirm, pay, recharge, result and order pages), setting
 * the title from each loading URL and showing a loading dialog until the page finishes. Pages call
 * back through three JavaScript bridges: jsInterface, dialogJsInterface for closing and the
 * timeout dialog, and alipayJsInterface for Alipay, WeChat, a second payment activity and a
 * fingerprint check. Payment outcomes return through a Handler message (Alipay), onResume (WeChat
 * and the second SDK) or onActivityResult, and each is reported to the page as goSuccess(),
 * alipayCancel() or keyboardCancel(). Leaving from the first page can post an encrypted unlock
 * request; result code 0 stores the returned order number and opens RecommendedSeatActivity.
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
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.application.BaseApplication;
import cn.midelor.hmcinema.bean.SeatUnLockBean;
import cn.midelor.hmcinema.bean.WeiXinBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.PrintDialog;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.dialog.TimeOutDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.FingerPrintUtils;
import cn.midelor.hmcinema.utils.JavaScriptMethods;
import cn.midelor.hmcinema.utils.RSAUtils;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 描述：选座退出订单确认页面
 */

public class SeatPayActivity extends BaseActivity {


    /**
     * Set only by the fingerprint callbacks: true after a successful match, false after failure,
     * error, help text, an unsupported device or the user closing the dialog; null before any
     * callback.
     */
    public Boolean canFinger;
    @Bind(R.id.wb_show)
    WebView wbShow;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    /**
     * Start URL from the "url" extra; onCreate calls contains on it, so the extra must be present.
     */
    private String wbUrl;
    /**
     * Created in onCreate; shown at each page start and before network requests, dismissed when a
     * page finishes and when a request ends.
     */
    private Dialog loadingDialog;
    private WebViewClient webViewClient;
    private String goBackUrl;//webView上一层的URL
    private String currentUrl;//webView 当前URl
    /**
     * Order id from the "orderId" extra, sent as orderID in the unlock request.
     */
    private String orderId;
    /**
     * Cleared in onResume once the stored WeChat result has been read, so each WeChat payment is
     * checked on one return only.
     */
    private Boolean isWxpay = false;//点击微信支付时进入
    /**
     * Set when the payment activity is launched; onResume reads that SDK's result and then clears
     * the flag.
     */
    private Boolean isValbeDor = false;
    /**
     * Created on the main thread, so runnables posted to it run there; the bridge methods use it
     * because WebView calls them off the main thread.
     */
    private Handler handler = new Handler() {};

    /**
     * BaseActivity hook left empty; all setup is in onCreate(Bundle).
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seatpay);
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);
        BaseApplication.getInstance().getActivityList();
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        // Created before the first load because onPageStarted shows it for every page.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wbShow.getSettings().setDatabaseEnabled(true);
        // A private app directory named "database" holds the geolocation database.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wbShow.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        wbShow.getSettings().setGeolocationDatabasePath(dir);
        wbShow.getSettings().setJavaScriptEnabled(true);
        wbShow.getSettings().setDomStorageEnabled(true);
        wbShow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbShow.setWebChromeClient(new WebChromeClient());
        // Mixed content settings exist only from Lollipop; compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wbShow.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Titles the first page right away; onPageStarted sets the same text once loading begins.
        if (wbUrl.contains("confirmOrder.do")) {
            tvTitle.setText("确认订单");
        }
        wbShow.loadUrl(wbUrl);
        wbShow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbShow.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that openOutside reports as handled are consumed and not loaded here.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                // The order list is opened in FilmOrderActivity with a URL rebuilt from the
                // encrypted member parameter and the stored token, and this activity then
                // finishes.
                if (url.contains("filmOrder/needToken/goFilmOrderPage")) {
                    Intent filmIntent = new Intent(mContext, FilmOrderActivity.class);
                    // If encryption fails the exception is printed and the intent starts without a
                    // "url" extra.
                    try {
                        filmIntent.putExtra("url", "https://movie.cinema.example/api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(filmIntent);
                    finish();
                }
                // false lets the WebView load the URL itself.
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips dialog work once the activity is finishing, when the dialog's window may
                // already be gone.
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing()) {
                    // The first matching URL fragment picks the title, so branch order matters;
                    // the success pages also show the complete button and the failure page hides
                    // the back button.
                    if (url.contains("confirmOrder.do")) {
                        tvTitle.setText("确认订单");
                    } else if (url.contains("toPaymentPage.do")) {
                        tvTitle.setText("支付订单");
                    } else if (url.contains("goPage.do") || url.contains("filmOrder/needToken/goFilmOrderPage")) {
                        tvTitle.setText("电影订单");
                    } else if (url.contains("filmOrder/needToken/goDetail.do")) {
                        tvTitle.setText("订单详情");
                    } else if (url.contains("storedCard/needToken/paySuccessful.do") || url.contains("storedCard/needToken/zeroConsume.do")) {
                        rlComplete.setVisibility(View.VISIBLE);
                        tvTitle.setText("支付成功");
                    } else if (url.contains("storedCard/payUnSuccessful.do")) {
                        rlBack.setVisibility(View.GONE);
                        tvTitle.setText("支付失败");
                    } else if (url.contains("balance/needToken/goRechargePage")) {
                        tvTitle.setText("充值");
                    }
                    // Shown for every page start, including ones with no matching title;
                    // onPageFinished dismisses it.
                    loadingDialog.show();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView steps back if it has history, otherwise it shows the
                // bundled error page.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });

        // The page reaches these objects by the names given, as window.jsInterface,
        // window.dialogJsInterface and window.alipayJsInterface.
        final JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(SeatPayActivity.this, wbShow);
        //选座支付js交互
        wbShow.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        //选座订单交互
        wbShow.addJavascriptInterface(new DialogJSInteration(this, handler), "dialogJsInterface");
        //支付相关交互
        wbShow.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");

    }

    //解锁座位
    @Override
    protected void onNetAfter(int id) {
        // Each request outcome (after, error, success) dismisses the loading dialog shown in
        // onNetBefore.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onNetBefore(int id) {
        loadingDialog.show();
    }

    @Override
    protected void onNetError(Call call, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onNetSucess(String response, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The response is read as a SeatUnLockBean; only result code 0 stores the returned data as
        // "orderNum", opens seat selection and finishes, and any other code leaves this page as it
        // is.
        SeatUnLockBean seatUnLockBean = new Gson().fromJson(response, SeatUnLockBean.class);
        if (seatUnLockBean.getResultCode() == 0) {
            SPUtils.put(SeatPayActivity.this, "orderNum", seatUnLockBean.getData());//保存订单号
            startActivity(new Intent(this, RecommendedSeatActivity.class));
            finish();
        }
    }

    @Override
    protected void fillData() {

    }

    /**
     * No file responses are handled here, so this returns null.
     */
    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        backHandle();
    }

    /**
     * 返回事件处理
     */
    private void backHandle() {
        // With history the current URL decides the step; with none the user is on the first page
        // and is asked whether to give up the held seats.
        if (wbShow.canGoBack()) {
            if (wbShow.getUrl().contains("toPaymentPage.do")) {
                // Leaving payment asks first: doSure only closes the dialog, doCancel opens the
                // order list.
                showOrderBackDialog("确认放弃支付?", getString(R.string.tip_order_cancel), "继续下单", "确认");
            } else if (wbShow.getUrl().contains("filmOrder/needToken/goDetail.do")) {
                // Detail and goPage both open FilmIndexActivity without finishing this activity.
                startActivity(new Intent(SeatPayActivity.this, FilmIndexActivity.class));
            } else if (wbShow.getUrl().contains("filmOrder/needToken/goFilmOrderPage")) {
                wbShow.goBack();
            } else if (wbShow.getUrl().contains("filmOrder/needToken/goPage.do")) {
                startActivity(new Intent(SeatPayActivity.this, FilmIndexActivity.class));
            } else if (wbShow.getUrl().contains("balance/needToken/goRechargePage")) {
                // Recharge is reached from payment, so after stepping back the title is set
                // straight to the payment title.
                wbShow.goBack();
                tvTitle.setText("支付订单");
            } else if (wbShow.getUrl().contains("storedCard/needToken/paySuccessful.do") || wbShow.getUrl().contains("storedCard/needToken/zeroConsume.do") || wbShow.getUrl().contains("storedCard/payUnSuccessful.do")) {
                // From a success, zero-consume or failure page, back goes to the order list and
                // closes this activity.
                Intent filmIntent = new Intent(mContext, FilmOrderActivity.class);
                try {
                    filmIntent.putExtra("url", "https://movie.cinema.example/api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(filmIntent);
                finish();
            } else {
                wbShow.goBack();
            }

        } else {
            // doCancel of this dialog releases the seats through initUnLockSeatHttp.
            showDialog("提示", "返回后，已选座位将不会保留", "继续下单", "重新选座");
        }
    }

    @OnClick(R.id.rl_complete)
    public void onViewCompleteClicked() {
        startActivity(new Intent(this, FilmIndexActivity.class));
    }

    /**
     * 解锁
     */
    private void initUnLockSeatHttp() throws Exception {
        // Example: orderId "A1" and stored id 25 give a JSON object with orderID "A1" and memberID
        // "25", which is RSA-encrypted, stripped of tabs and line breaks, wrapped as {"data": ...}
        // and posted as JSON with the token in the query string.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("orderID", orderId);
        // SPUtils.get returns an Object; the default 0 makes the cast yield 0 when no id is
        // stored.
        int id = (int) SPUtils.get(SeatPayActivity.this, "id", 0);
        jsonMap.put("memberID", String.valueOf(id));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // Line breaks from the encoder are removed so the ciphertext is a single-line JSON string
        // value.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        // initOKHttp is called before the request is built.
        initOKHttp();//初始化okhttp
        OkHttpUtils.postString().url("https://movie.cinema.example/api/film/needToken/unLockSeat.do?token=" + SPUtils.getToken(mContext)).mediaType(MediaType.parse("application/json; charset=utf-8")).content(params).build().execute(new MyStringCallBack());

    }

    public void showDialog(String title, String message, String cancle, String ok) {
        // Dims the window to half opacity while the dialog is up; both callbacks set it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;    //0.0-1.0
        getWindow().setAttributes(lp);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(SeatPayActivity.this, title, message, cancle, ok);
        // Neither an outside touch nor the back key closes the dialog, so the window stays dimmed
        // until a button is pressed.
        oneNetDialog.setCanceledOnTouchOutside(false);

        oneNetDialog.show();
        oneNetDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {

            @Override
            public void doSure() {
                try {
                    oneNetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;    //0.0-1.0
                getWindow().setAttributes(lp);
            }

            @Override
            public void doCancel() {
                try {
                    oneNetDialog.dismiss();
                    // The dialog closes before the request; if building it throws, the exception
                    // is printed and the window is still brightened below.
                    initUnLockSeatHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;    //0.0-1.0
                getWindow().setAttributes(lp);

            }
        });
        oneNetDialog.setCancelable(false);
    }

    /**
     * Same dimmed, non-cancelable dialog as showDialog, but doCancel leaves for the order list
     * instead of unlocking seats.
     */
    public void showOrderBackDialog(String title, String message, String cancle, String ok) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;    //0.0-1.0
        getWindow().setAttributes(lp);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(SeatPayActivity.this, title, message, cancle, ok);
        oneNetDialog.setCanceledOnTouchOutside(false);

        oneNetDialog.show();
        oneNetDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {

            @Override
            public void doSure() {
                try {
                    oneNetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;    //0.0-1.0
                getWindow().setAttributes(lp);
            }

            @Override
            public void doCancel() {
                try {
                    oneNetDialog.dismiss();
                    initFilmOrderHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;    //0.0-1.0
                getWindow().setAttributes(lp);

            }
        });
        oneNetDialog.setCancelable(false);
    }

    /**
     * 选座跳转至电影订单列表
     */
    private void initFilmOrderHttp() {
        // No request is sent here: the order-list URL gets member parameters with type "1",
        // FilmOrderActivity opens and this activity finishes.
        Intent filmIntent = new Intent(SeatPayActivity.this, FilmOrderActivity.class);
        try {
            filmIntent.putExtra("url", "https://movie.cinema.example/api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId(true) + "&token=" + SPUtils.getToken(SeatPayActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(filmIntent);
        finish();
    }

    /**
     * Bridge registered as dialogJsInterface; holds the activity and the main-thread handler from
     * onCreate.
     */
    private class DialogJSInteration {
        private Activity mactivity;
        private Handler handler;

        public DialogJSInteration(Activity activity, Handler handler) {
            this.mactivity = activity;
            this.handler = handler;
        }

        //支付跳转js交互
        @JavascriptInterface
        public void payJumpMethods(boolean isDestory) {
            // The page passes true to close this activity; false does nothing.
            if (isDestory) {
                SeatPayActivity.this.finish();
            }
        }

        //显示超时解锁订单弹窗
        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void showTimeOutDialog(final String title, final String nextStep) {
            // isDestroyed needs API 17, hence the annotation; the dialog is posted to the
            // main-thread handler because this runs on a bridge thread.
            if (!mactivity.isDestroyed()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(title, nextStep);
                    }
                });
            }
        }

        /**
         * 超时解锁订单
         */
        private void showDialog(String title, String nextStep) {
            // The timeout dialog has only doCancel, which closes it, releases the seats and
            // brightens the window.
            WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
            lp.alpha = 0.5f;    //0.0-1.0
            mactivity.getWindow().setAttributes(lp);
            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity, title, nextStep);
            oneDialog.setCanceledOnTouchOutside(false);

            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {

                @Override
                public void doCancel() {
                    try {
                        oneDialog.dismiss();
                        initUnLockSeatHttp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
                    lp.alpha = 1f;    //0.0-1.0
                    mactivity.getWindow().setAttributes(lp);
                }
            });
            oneDialog.setCancelable(false);
        }

        /**
         * Marks Alipay result messages for mHandler.
         */
        private static final int SDK_PAY_FLAG = 1001;
        /**
         * 调用支付宝支付
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void alipayMethods(final String json) {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
            // returns to the main thread through mHandler.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(mactivity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(json, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    // The original order string travels with the result in the message data.
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Built with the no-argument constructor while onCreate runs, so it is bound to the main
         * looper and may touch wbShow.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        Log.i("Pay", "Pay:" + resultInfo);

                        String resultStatus = payResult.getResultStatus();
                        String orderMessage = msg.getData().getString("orderMessage");
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus != null) {
                            switch (resultStatus) {
                                case "9000":  // 支付成功
                                    try {
                                        wbShow.loadUrl("javascript:goSuccess()");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "6001":  // 取消支付
                                    wbShow.loadUrl("javascript:alipayCancel()");
                                    break;
                            }
                        }
                        break;
                    }
                }
            }
        };

    }

    /**
     * Bridge registered as alipayJsInterface; covers Alipay, WeChat, the second payment activity
     * and the fingerprint check.
     */
    private class AliPayJscript {
        private FingerPrintUtils fingerPrint;
        private static final int SDK_PAY_FLAG = 1001;

        public AliPayJscript() {
            // One FingerPrintUtils per bridge, so cancel in the dialog stops the scan that
            // fingerPrintMethods started.
            this.fingerPrint = new FingerPrintUtils(SeatPayActivity.this);

        }

        // 调用支付宝支付
        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(SeatPayActivity.this);

                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(json, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Unlike the dialog bridge, every status other than "9000" calls keyboardCancel() on the
         * page.
         */
        private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        String orderMessage = msg.getData().getString("orderMessage");
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (resultStatus != null) {
                                try {
                                    wbShow.loadUrl("javascript:goSuccess()");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // 该笔订单支付失败
                            wbShow.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // 点击购票按钮，Android端通过WebView/WebClient调用此接口，调起指纹验证框
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @JavascriptInterface
        public void fingerPrintMethods() {
            // Unsupported, insecure or unenrolled devices only toast and clear canFinger;
            // otherwise onAuthenticationStart dims the window and shows PrintDialog, which success
            // or an error closes.
            fingerPrint.callFingerPrint(new FingerPrintUtils.OnCallBackListenr() {


                // Kept across callbacks so error and success can close the dialog opened at start;
                // null until then.
                private PrintDialog oneDialog;

                @Override
                public void onSupportFailed() {
                    canFinger = false;
                    CustomToast.showToast("当前设备不支持指纹");
                }

                @Override
                public void onInsecurity() {
                    canFinger = false;
                    CustomToast.showToast("当前设备未处于安全保护中");
                }

                @Override
                public void onEnrollFailed() {
                    canFinger = false;
                    CustomToast.showToast("请到设置中设置指纹");
                }

                @Override
                public void onAuthenticationStart() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;    //0.0-1.0
                    getWindow().setAttributes(lp);
                    oneDialog = new PrintDialog(SeatPayActivity.this);
                    oneDialog.setCanceledOnTouchOutside(false);

                    oneDialog.show();
                    oneDialog.setClicklistener(new PrintDialog.ClickListenerInterface() {

                        @Override
                        public void doConfirm() {
                            // Closing the dialog also cancels the scan and counts as not verified.
                            oneDialog.dismiss();
                            fingerPrint.cancel();
                            canFinger = false;

                        }

                    });
                    oneDialog.setCancelable(false);
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    CustomToast.showToast(errString.toString());
                    canFinger = false;
                    if (oneDialog != null && oneDialog.isShowing()) {
                        oneDialog.dismiss();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // A failed match toasts but leaves the dialog open.
                    canFinger = false;
                    CustomToast.showToast("解锁失败");
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    canFinger = false;
                    CustomToast.showToast(helpString.toString());

                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    canFinger = true;
                    CustomToast.showToast("解锁成功");
                    if (oneDialog != null && oneDialog.isShowing()) {
                        oneDialog.dismiss();
                    }
                }
            });
        }

        private IWXAPI api;

        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            // The page passes prepay JSON; its seven fields are copied into a PayReq and sent, and
            // isWxpay makes onResume check the stored result when the user returns.
            api = WXAPIFactory.createWXAPI(SeatPayActivity.this, "WX_APP_ID_PLACEHOLDER");
            Gson gson = new Gson();
            WeiXinBean wxBean = gson.fromJson(tn, WeiXinBean.class);

            PayReq req = new PayReq();
            req.appId = wxBean.getAppid();
            req.partnerId = wxBean.getPartnerid();
            req.prepayId = wxBean.getPrepayid();
            req.nonceStr = wxBean.getNoncestr();
            req.timeStamp = wxBean.getTimestamp();
            req.packageValue = wxBean.getPackageX();
            req.sign = wxBean.getSign();
            api.sendReq(req);
            isWxpay = true;
            isValbeDor = false;
        }

        @JavascriptInterface
        public void valbeDorMethods(String param) {
            // Starts the payment MainActivity with the order string; isValbeDor makes onResume
            // read that SDK's result afterwards.
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }
    }

    /**
     * 页面返回处理
     */
    @Override
    public void onBackPressed() {
        // The hardware back key takes the same route as the title bar back button.
        backHandle();
    }

    @Override
    protected void onDestroy() {
        // Closing a showing dialog before destruction avoids a leaked window; clearCache(true)
        // also removes disk cache files.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (wbShow != null) {
            wbShow.clearCache(true);
        }
        super.onDestroy();
    }

    /***
     * 获取加密并编码后的会员参数
     */

    private String getMemberId() throws Exception {
        // Member parameter without the type field.
        return getMemberId(false);
    }

    /**
     * Example: id 25 with isAddType true gives a JSON object with memberId "25" and type "1"; it
     * is encrypted, wrapped as {"data": ...} and URL-encoded for a query value, so braces and
     * quotes become %7B and %22.
     */
    private String getMemberId(boolean isAddType) throws Exception {
        // With no stored id the parameter carries memberId "0".
        int id = (int) SPUtils.get(mContext, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberId", String.valueOf(id));
        if (isAddType) {
            jsonMap.put("type", "1");
        }
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWxpay) {
            // The WeChat result is read from the "wxpayResult" preference with default "1"; only
            // "0" calls goSuccess(), so a missing value calls keyboardCancel().
            if (((String) SPUtils.get(SeatPayActivity.this, "wxpayResult", "1")).equals("0")) {
                wbShow.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wbShow.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            // Success needs respCode "0000" and a non-null orderInfo; a null or empty respCode
            // leaves the page unchanged and any other code calls keyboardCancel().
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        resultInfo = Utils.getResultInfo();
                        String msrContent = resultInfo.getOrderInfo();
                        if (msrContent != null) {
                            wbShow.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wbShow.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // Runs whether or not a result was found, before the flag is cleared.
            CPGlobalInfo.init();
            isValbeDor = false;
        }
    }

    //支付结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay_result extra is read, compared without case: success, fail and cancel each
        // notify the page and toast; other values are ignored, and requestCode and resultCode are
        // not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String payResultStatus = bundle.getString("pay_result");
            if (payResultStatus.equalsIgnoreCase("success")) {
                wbShow.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (payResultStatus.equalsIgnoreCase("fail")) {
                wbShow.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (payResultStatus.equalsIgnoreCase("cancel")) {
                wbShow.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
