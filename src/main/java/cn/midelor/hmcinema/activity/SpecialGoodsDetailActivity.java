/*
 * Runs a special-goods shopping flow as web pages in a WebView and keeps the native header in step
 * with them. initData configures the WebView and loads the url extra. Its client's onPageStarted
 * picks the title and buttons by matching substrings of each URL, and two JavaScript bridges let
 * the page hide the edit button and start payments. Payment results come back three ways: a
 * handler message for Alipay, onResume reading flags set before WeChat or the mobile-payment
 * activity was launched, and onActivityResult. Each route answers the page with goSuccess() or
 * keyboardCancel(). The back button and the system back both go through pageGoBack, which unwinds
 * address pages using a count kept in onPageStarted.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.WeiXinBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.dialog.TimeOutDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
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

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
特产页
 */
public class SpecialGoodsDetailActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.wv_specialgoods)
    WebView wvSpecialgoods;

    private WebViewClient webViewClient;
    private String wbUrl;
    private Dialog loadingDialog;
    /**
     * This plain handler lives on the main thread and is handed to AliPayJscript. Bridge calls
     * arrive off the UI thread and use it to post dialog work back.
     */
    private Handler handler = new Handler() {
    };
    private IWXAPI api;
    /**
     * Set just before a WeChat payment request is sent. onResume reads the stored result once and
     * then clears the flag.
     */
    private Boolean isWxpay = false;
    /**
     * Set when the mobile-payment activity is launched. The two bridge methods set this flag and
     * isWxpay as opposites, so at most one is true when onResume checks them.
     */
    private Boolean isValbeDor = false;
    /**
     * Incremented in onPageStarted for each goUpdateAddress page. pageGoBack steps back this many
     * pages plus two, then resets it to 0. Example: after two edit-address visits, back on a
     * goList page calls goBack four times.
     */
    private int editAddressPageIndex = 0;//修改地址index，用于返回时回退到正确位置
    /**
     * Held true only while pageGoBack's goBack loop runs. onPageStarted skips the goUpdateAddress
     * count while it is set.
     */
    boolean handleGoBack = false;//退出编辑页时跳过回退记索引+1

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialgoodsdetail);
        // Binding must come before initData, which reads the bound views.
        ButterKnife.bind(this);
        // The window resizes rather than pans when the keyboard opens, so page inputs stay above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initData();
    }


    /**
     * These BaseActivity hooks are left empty. This screen sends no requests through them, because
     * its content comes from the WebView.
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
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {

        webViewClient = new WebViewClient();
        // This is the starting page. pageGoBack loads it again when leaving the cart.
        wbUrl = getIntent().getStringExtra("url");
        tvFilmreview.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        // One dialog instance is shown on every page start and dismissed when a page finishes or
        // the activity is destroyed.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvSpecialgoods.getSettings().setDatabaseEnabled(true);
        // Geolocation permissions are kept in an app-private "database" directory.
        final String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        wvSpecialgoods.getSettings().setGeolocationEnabled(true);
        wvSpecialgoods.getSettings().setGeolocationDatabasePath(dir);
        wvSpecialgoods.getSettings().setJavaScriptEnabled(true);
        wvSpecialgoods.getSettings().setDomStorageEnabled(true);
        wvSpecialgoods.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvSpecialgoods.setWebChromeClient(new WebChromeClient());

        // Mixed-content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            wvSpecialgoods.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvSpecialgoods.loadUrl(wbUrl);
        wvSpecialgoods.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // A URL that openOutside accepts is consumed here and never loaded in this view.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                // Any other URL is loaded in this view. Returning true stops the WebView from
                // loading it a second time by default.
                view.loadUrl(url);
                // On reaching the goods-order page, the flow hands off to GoodsOrderActivity with
                // a freshly encrypted member id and the token, then closes this screen.
                if (url.contains("goodsOrder/needToken/goGoodsOrderPage")) {
                    Intent goodsOrderIntent = new Intent(mContext, GoodsOrderActivity.class);
                    try {
                        goodsOrderIntent.putExtra("url", "https://movie.cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(goodsOrderIntent);
                    finish();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is left alone once the activity is finishing; onDestroy dismisses it.
                if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
                // Each entry into an address edit page is counted unless pageGoBack is unwinding
                // history.
                if (!handleGoBack) {
                    if (url.contains("goUpdateAddress")) {//进入修改地址页
                        editAddressPageIndex += 1;
                    }
                }


                // The first matching branch wins, so order matters: a URL containing both
                // toPaymentPage and specialOrder gets the confirm-order title. Each branch changes
                // only what it names. For example, the payment page keeps whatever tv_edit
                // visibility the last page left, and nothing here hides rlComplete once a success
                // page has shown it.
                if (url.contains("specialgood/needToken/goSpecialGoodDetail")) {//商品详细页
                    tvTitle.setText("商品详情");
                    tv_edit.setVisibility(View.GONE);
                } else if (url.contains("specialgood/needToken/goShoppingPage")) {//购物车页面
                    tvTitle.setText("购物车");
                    tv_edit.setVisibility(View.VISIBLE);
                } else if (url.contains("specialgood/needToken/confirmOrder") || url.contains("specialgood/needToken/goSpecialGoodOrder")
                        || url.contains("specialgood/needToken/backToOrder") || url.contains("specialOrder")) {//确认订单页面
                    tvTitle.setText("确认订单");
                    tv_edit.setVisibility(View.GONE);
                } else if (url.contains("specialgood/needToken/toPaymentPage")) {//选择支付方式页面
                    tvTitle.setText("支付订单");
                } else if (url.contains("specialgood/needToken/goComplete") || url.contains("specialgood/needToken/directToComplete")) {//支付成功页面
                    tvTitle.setText("支付成功");
                    rlComplete.setVisibility(View.VISIBLE);
                } else if (url.contains("specialgood/needToken/goChooseAddress") || url.contains("needToken/addNewAddress")
                        || url.contains("needToken/goUpdateAddress") || url.contains("needToken/goAddReceiveAddress")) {
                    tvTitle.setText("收货地址");
                } else if (url.contains("/balance/needToken/goRechargePage")) {//充值页面
                    tvTitle.setText("充值");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view steps back if it has history. Otherwise it shows the
                // bundled asset error page.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }

        });

        // Two bridge names are registered. jsInterface serves page UI helpers. alipayJsInterface
        // serves the timeout dialog and the three payment entry points.
        JavaScriptMethods mJavaScriptMethods = new MyJavaScriptMethods(this, wvSpecialgoods);
        wvSpecialgoods.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvSpecialgoods.addJavascriptInterface(new AliPayJscript(this, handler), "alipayJsInterface");
    }

    /**
     * Adds one call to JavaScriptMethods that the cart page uses to hide the native edit button.
     */
    class MyJavaScriptMethods extends JavaScriptMethods {
        public MyJavaScriptMethods(Activity mactivity, WebView webView) {
            super(mactivity, webView);
        }

        @JavascriptInterface
        public void hodeTvEdit() {//隐藏购物车页面编辑
            // Bridge methods run on a WebView background thread, so the view change is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_edit.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Chooses the back action from substrings of the current URL, checked in order. With no
     * history the activity simply finishes. A goList page unwinds editAddressPageIndex + 2
     * entries. Example: with a count of 1, goBack is called three times and the count returns to
     * 0.
     */
    public void pageGoBack() {
        if (wvSpecialgoods.canGoBack()) {
            if (wvSpecialgoods.getUrl().contains("goList")) {//真正的地址页回退
                handleGoBack = true;//设置跳过修改地址计数
                for (int i = 0; i < editAddressPageIndex + 2; i++) {
                    wvSpecialgoods.goBack();
                }
                editAddressPageIndex = 0;
                handleGoBack = false;//回退完成后取消跳过修改地址计数
            } else if (wvSpecialgoods.getUrl().contains("specialgood/needToken/toPaymentPage")) {
                // Leaving the payment page does not navigate. It opens a dialog, and only that
                // dialog's doCancel path leaves for the order list.
                showOrderBackDialog("确认放弃支付?", getString(R.string.tip_order_cancel), "继续下单", "确认");
            } else if (wvSpecialgoods.getUrl().contains("specialgood/needToken/goSpecialGoodDetail")) {
                this.finish();
            } else if (wvSpecialgoods.getUrl().contains("specialgood/needToken/goShoppingPage")) {
                // From the cart, back loads the starting page again instead of stepping through
                // history.
                wvSpecialgoods.loadUrl(wbUrl);
            } else if (wvSpecialgoods.getUrl().contains("specialgood/needToken/goBackWithOutSelect")) {
                // This page's back is handled by its own script.
                wvSpecialgoods.loadUrl("javascript:goBackGoodDetail()");
            } else if ((wvSpecialgoods.getUrl().contains("specialgood/needToken/goComplete") || wvSpecialgoods.getUrl().contains("specialgood/needToken/directToComplete"))) {
                // From either success page, back opens the goods order list and closes this
                // screen.
                Intent goodsOrderIntent = new Intent(mContext, GoodsOrderActivity.class);
                try {
                    goodsOrderIntent.putExtra("url", "https://movie.cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(goodsOrderIntent);
                finish();
            } else {
                wvSpecialgoods.goBack();
            }
        } else {
            this.finish();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_complete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                pageGoBack();
                break;
            case R.id.rl_complete:
                Intent shopIntent = new Intent(this, FilmIndexActivity.class);
                shopIntent.putExtra("id", 2);
                SPUtils.put(this, "type", "index");
                startActivity(shopIntent);
                finish();
                break;
            case R.id.tv_edit:
                if ("编辑".equals(tv_edit.getText())) {
                    tv_edit.setText("完成");
                    wvSpecialgoods.loadUrl("javascript:exit()");
                } else {
                    tv_edit.setText("编辑");
                    wvSpecialgoods.loadUrl("javascript:accomplish()");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * 未支付取消订单
     */
    public void showOrderBackDialog(String title, String message, String cancle, String ok) {
        // The window is dimmed to half alpha while the dialog is up. Both listener paths set it
        // back to 1.0.
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(this, title, message, cancle, ok);
        // With outside touch and cancel both turned off, only the two listener paths close the
        // dialog and undo the dimming.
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
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }

            @Override
            public void doCancel() {
                try {
                    oneNetDialog.dismiss();
                    // initGoodsOrderHttp starts the order list and finishes this activity.
                    initGoodsOrderHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        oneNetDialog.setCancelable(false);
    }

    /**
     * Same hand-off as the other order-list exits, except the member-id payload carries type "1".
     */
    private void initGoodsOrderHttp() {
        Intent goodsOrderIntent = new Intent(mContext, GoodsOrderActivity.class);
        try {
            goodsOrderIntent.putExtra("url", "https://movie.cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId(true) + "&token=" + SPUtils.getToken(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(goodsOrderIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps the pay_result extra to page scripts, each with a toast: success calls goSuccess(),
        // while fail and cancel call keyboardCancel(). Any other value, or a null intent, does
        // nothing.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                wvSpecialgoods.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("fail")) {
                wvSpecialgoods.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                wvSpecialgoods.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //微信
        if (isWxpay) {
            // A missing stored result defaults to "1", so only a stored "0" counts as paid.
            String wxpayResult = (String) SPUtils.get(this, "wxpayResult", "1");
            if (wxpayResult.equals("0")) {
                wvSpecialgoods.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvSpecialgoods.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            // A result is acted on only when its response code is non-empty. Code "0000" with
            // order info calls goSuccess(), and any other code calls keyboardCancel().
            // CPGlobalInfo.init runs whether or not a result was found.
            if (Utils.getResultInfo() != null) {
                com.valbedor.mobilepayment.global.ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        String orderInfo = ResultInfo.getOrderInfo();
                        if (orderInfo != null) {
                            wvSpecialgoods.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvSpecialgoods.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            CPGlobalInfo.init();
            isValbeDor = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing does not outlive the activity
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private String getMemberId() throws Exception {
        return getMemberId(false);
    }

    /**
     * Builds the params value for order URLs. It creates JSON holding memberId, plus type "1" when
     * isAddType is set, then RSA-encrypts it with PKCS#1 padding. It strips tabs and line breaks,
     * wraps the result as {"data": ...} and URL-encodes that. If no id is stored, memberId is "0".
     * Any failure is thrown to the callers, and each caller still starts the order activity
     * without a url.
     */
    private String getMemberId(boolean isAddType) throws Exception {
        int id = (int) SPUtils.get(mContext, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberId", String.valueOf(id));
        //添加商品跳转標誌
        if (isAddType) {
            jsonMap.put("type", "1");
        }
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);

        String MAN_CONTENT = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        // The cipher text may contain line breaks; removing them keeps the value on one line
        // inside the JSON and the query string.
        String no_paramswith = MAN_CONTENT.replaceAll("[\\t\\n\\r]", "");

        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", no_paramswith);
        // URL-encoding the JSON as UTF-8 lets it sit in the params query parameter.
        String enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;
    }

    /**
     * 支付 js 交互类
     */
    private class AliPayJscript {
        /**
         * The what code that marks Alipay results sent to mHandler.
         */
        private static final int SDK_PAY_FLAG = 1001;
        private Activity mactivity;
        private Handler handler;

        public AliPayJscript(Activity mactivity, Handler handler) {
            this.mactivity = mactivity;
            this.handler = handler;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @JavascriptInterface
        public void showTimeOutDialog(final String title, final String nextStep) {
            // isDestroyed needs API 17, hence the annotation. The dialog is posted to the main
            // handler because bridge calls arrive off the UI thread.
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
         * Uses the same half-dim pattern as showOrderBackDialog. The dialog's cancel path opens
         * FilmIndexActivity with id 2, marks type "index" and finishes the activity.
         */
        private void showDialog(String title, String nextStep) {
            WindowManager.LayoutParams lp2 = mactivity.getWindow().getAttributes();
            lp2.alpha = 0.5f;
            mactivity.getWindow().setAttributes(lp2);

            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity, title, nextStep);
            oneDialog.setCanceledOnTouchOutside(false);
            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {
                    try {
                        oneDialog.dismiss();

                        Intent shopIntent = new Intent(mactivity, FilmIndexActivity.class);
                        shopIntent.putExtra("id", 2);
                        SPUtils.put(mactivity, "type", "index");
                        mactivity.startActivity(shopIntent);
                        mactivity.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    mactivity.getWindow().setAttributes(lp);
                }
            });
            oneDialog.setCancelable(false);
        }

        /**
         * Created in initData on the UI thread, so results posted from the pay thread are handled
         * there. Status "9000" calls goSuccess(), and any other status calls keyboardCancel().
         */
        private Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        String orderMessage = msg.getData().getString("orderMessage");
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            if (resultStatus != null) {
                                try {

                                    wvSpecialgoods.loadUrl("javascript:goSuccess()");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            wvSpecialgoods.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        @JavascriptInterface
        public void alipayMethods(final String json) {// 支付宝js接口
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread. The true argument asks the SDK to show its loading UI.
                    PayTask alipay = new PayTask(SpecialGoodsDetailActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    // The raw result map and the order string go to mHandler, which handles them
                    // on the UI thread.
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void wxChatPayMethods(String tn) {


            api = WXAPIFactory.createWXAPI(SpecialGoodsDetailActivity.this, "WECHAT_APP_ID_PLACEHOLDER");//appid
            // The page's JSON is parsed into WeiXinBean and each field is copied into the PayReq.
            // onResume reads the outcome once the app returns to the foreground.
            WeiXinBean wxBean = new Gson().fromJson(tn, WeiXinBean.class);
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

            // Starts the payment library's activity with the order info and mode "00". onResume
            // reads the outcome through Utils.getResultInfo.
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }
    }
}
