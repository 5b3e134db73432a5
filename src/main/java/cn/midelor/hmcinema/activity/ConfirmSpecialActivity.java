/*
 * Hosts a WebView that walks the user through special-goods order, payment, completion and address
 * pages, and bridges the page's JavaScript to native payment flows. initData configures the
 * WebView, loads the url extra, retitles the header as each known page starts, and exposes
 * JavaScriptMethods as jsInterface and an AliPayJscript as alipayJsInterface. The page calls
 * alipayJsInterface to start Alipay, WeChat or the mobile-payment library. Results return through
 * the Alipay handler, onActivityResult, or onResume using the isWxpay and isValbeDor flags, and
 * every path reports back by calling the page's goSuccess or keyboardCancel functions. Back
 * navigation either steps back inside the WebView or leaves for FilmIndexActivity or
 * GoodsOrderActivity, chosen from the current URL.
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

public class ConfirmSpecialActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.wv_confirmspecial)
    WebView wvConfirmspecial;
    /**
     * Starting page, read from the "url" intent extra once in initData.
     */
    private String wbUrl;
    private String currentUrl;
    /**
     * Shown at every page start and dismissed at every page finish; onDestroy dismisses it if
     * still showing so it does not outlive the activity.
     */
    private Dialog loadingDialog;
    private WebViewClient webViewClient;
    /**
     * Set by wxChatPayMethods after the WeChat request is sent; onResume reads the stored
     * wxpayResult once and then clears this flag.
     */
    private Boolean isWxpay = false;
    /**
     * Set by valbeDorMethods when the mobile-payment activity is launched; onResume reads its
     * ResultInfo and then clears this flag. Each launcher sets one flag true and the other false.
     */
    private Boolean isValbeDor=false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmspecial);
        // Binding must come before initData, which dereferences every bound view.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移窗口，不调整布局
        initData();
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        tvFilmreview.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        // Geolocation permission data is stored under the app-private "database" directory
        // obtained just above.
        wvConfirmspecial.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvConfirmspecial.getSettings().setGeolocationEnabled(true);
        wvConfirmspecial.getSettings().setGeolocationDatabasePath(dir);
        wvConfirmspecial.getSettings().setJavaScriptEnabled(true);
        wvConfirmspecial.getSettings().setDomStorageEnabled(true);
        wvConfirmspecial.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvConfirmspecial.setWebChromeClient(new WebChromeClient());

        // From Lollipop the WebView blocks mixed content by default; compatibility mode lets an
        // HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//in 5.0
            wvConfirmspecial.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvConfirmspecial.loadUrl(wbUrl);

        wvConfirmspecial.setWebViewClient(new WebViewClient() {
            // URLs that AlwaysUseMethods.openOutside reports as handled are consumed by returning
            // true. A goods-order page URL instead opens GoodsOrderActivity with a freshly built
            // params and token URL and finishes this activity; that branch still returns false, so
            // the WebView also proceeds with the load. Any other URL loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                if (url.contains("goodsOrder/needToken/goGoodsOrderPage")) {
                    Intent goodsOrderIntent = new Intent(mContext, GoodsOrderActivity.class);
                    // getMemberId can throw from encryption or encoding; the exception is only
                    // printed, and the intent is then started without the url extra because
                    // putExtra never ran.
                    try {
                        goodsOrderIntent.putExtra("url",
                                "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId()+"&token="+ SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(goodsOrderIntent);
                    finish();
                }
                return false;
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
                // No null check is needed here in practice: loadingDialog is assigned in initData
                // before the first loadUrl.
                loadingDialog.show();
                Log.e("=============================", url);
                // The first matching URL fragment picks the title, e.g. a URL containing
                // toPaymentPage gets the payment title. The completion pages also reveal
                // rlComplete, and a URL matching none keeps the previous title.
                if (url.contains("specialgood/needToken/confirmOrder") ||
                        url.contains("specialgood/needToken/goSpecialGoodOrder") ||
                        url.contains("specialgood/needToken/backToOrder")) {
                    tvTitle.setText("确认订单");
                } else if (url.contains("specialgood/needToken/toPaymentPage")) {
                    tvTitle.setText("支付订单");
                } else if (url.contains("specialgood/needToken/goComplete") ||
                        url.contains("specialgood/needToken/directToComplete")) {
                    tvTitle.setText("支付成功");
                    // Nothing in this class hides rlComplete again, so once shown it stays visible
                    // on later pages.
                    rlComplete.setVisibility(View.VISIBLE);
                } else if (url.contains("specialgood/needToken/goChooseAddress") ||
                        url.contains("needToken/addNewAddress") ||
                        url.contains("needToken/goUpdateAddress")||
                        url.contains("needToken/goAddReceiveAddress")) {
                    tvTitle.setText("收货地址");
                }else if(url.contains("/balance/needToken/goRechargePage")){
                    tvTitle.setText("充值");
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                // On a load error the WebView returns to the previous page when it has one,
                // otherwise it shows the bundled error page from assets.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }

        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this, wvConfirmspecial);
        wvConfirmspecial.addJavascriptInterface(mJavaScriptMethods, "jsInterface");

        // The page reaches these objects as window.jsInterface and window.alipayJsInterface; their
        // @JavascriptInterface methods run on a WebView background thread, not the UI thread.
        wvConfirmspecial.addJavascriptInterface(new AliPayJscript(this,handler), "alipayJsInterface");

    }

    /**
     * Created during field initialisation on the main thread, so work posted through it runs on
     * the UI thread; AliPayJscript uses it to leave the JavaScript thread.
     */
    private Handler handler = new Handler() {
    };

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The header back button shares the back-key logic in pageGoBack.
        pageGoBack();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the WebView is destroyed and before super.onDestroy,
        // while the window is still attached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (wvConfirmspecial != null) {
            wvConfirmspecial.destroy();
        }
        super.onDestroy();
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
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * With history: an order-entry page leaves for FilmIndexActivity with id 2 and a slide-back
     * animation, a completion page opens GoodsOrderActivity with a newly built order-list URL, and
     * any other page steps back one entry. Without history it always leaves for FilmIndexActivity.
     */
    public void pageGoBack() {
        if (wvConfirmspecial.canGoBack()) {
            if (wvConfirmspecial.getUrl().contains("specialgood/needToken/confirmOrder") ||
                    wvConfirmspecial.getUrl().contains("specialgood/needToken/goSpecialGoodOrder")||
                    wvConfirmspecial.getUrl().contains("specialgood/needToken/goBackWithOutSelect")) {
                Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
                mimeIntent.putExtra("id", 2);
                startActivity(mimeIntent);
                // overridePendingTransition must follow startActivity to apply to this transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            } else if (wvConfirmspecial.getUrl().contains("specialgood/needToken/goComplete") ||
                    wvConfirmspecial.getUrl().contains("specialgood/needToken/directToComplete")) {
                Intent goodsOrderIntent = new Intent(mContext, GoodsOrderActivity.class);
                // As in shouldOverrideUrlLoading, a failure building the URL is printed and the
                // intent starts without the url extra.
                try {
                    goodsOrderIntent.putExtra("url",
                            "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId()+"&token="+ SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(goodsOrderIntent);
                finish();
            } else {
                wvConfirmspecial.goBack();
            }

        } else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 2);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @OnClick(R.id.rl_complete)
    public void onViewCompleteClicked() {
        // Stores type "index" before returning to FilmIndexActivity with id 2; the timeout
        // dialog's cancel path repeats these same steps.
        Intent shopIntent = new Intent(this, FilmIndexActivity.class);
        shopIntent.putExtra("id", 2);
        SPUtils.put(this, "type", "index");
        startActivity(shopIntent);
        finish();
    }

    /**
     * 处理支付控件返回的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles any returned data whatever the requestCode; it requires an extras bundle holding
        // a non-null pay_result string.
        if (data == null) {
            return;
        }
        /*
        * 支付控件返回字符串:success、fail、cancel
        *       分别代表支付成功，支付失败，支付取消
        * */
        String str = data.getExtras().getString("pay_result");
        // Matching ignores case: success tells the page goSuccess and toasts, fail only toasts,
        // cancel tells the page keyboardCancel and toasts, and any other value does nothing.
        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，继续其他操作

            wvConfirmspecial.loadUrl("javascript:goSuccess()");
            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();

        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            //取消支付按钮触发的js方法
            wvConfirmspecial.loadUrl("javascript:keyboardCancel()");
            Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the params value for the goods-order URL. The stored member id (0 when unset) becomes
     * JSON such as {"memberId":"42"}, is RSA-encrypted with the embedded public key using PKCS#1
     * padding, has tabs and line breaks stripped, is wrapped as {"data":"<ciphertext>"}, and is
     * URL-encoded as UTF-8. Any encryption or encoding failure propagates to the caller.
     */
    private String getMemberId() throws Exception {
        int id = (int) SPUtils.get(mContext, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(id));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey
                ("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;
    }

    /**
     * JavaScript bridge for payments. Its annotated methods run off the UI thread, so UI work goes
     * through the activity's handler and Alipay results come back through mHandler.
     */
    public class AliPayJscript {
        /**
         * Message code that ties the payment thread's result to the matching case in mHandler.
         */
        private static final int SDK_PAY_FLAG = 1001;
        private Activity mactivity;
        private IWXAPI api;
        private Handler handler;

        public AliPayJscript(Activity mactivity, Handler handler){
            this.mactivity=mactivity;
            this.handler=handler;
        }

        /**
         * 在主线程显示超时对话框
         */
        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void showTimeOutDialog(final String title,final String nextStep){
            // Posting to handler moves the dialog work onto the UI thread; nothing is posted once
            // the activity is destroyed.
            if (!mactivity.isDestroyed()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(title,nextStep);
                    }
                });
            }
        }
        /**
         * Dims the whole activity window to half opacity behind a dialog that neither
         * touch-outside nor back can cancel. Only doCancel restores full opacity, after it starts
         * FilmIndexActivity and finishes the activity.
         */
        private void showDialog(String title,String nextStep){
            WindowManager.LayoutParams lp2 = mactivity.getWindow().getAttributes();
            lp2.alpha=0.5f;
            mactivity.getWindow().setAttributes(lp2);
            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity,title,nextStep);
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
                    // Opacity is restored outside the try, so it still runs when the navigation
                    // steps throw.
                    WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
                    lp.alpha=1f;
                    mactivity.getWindow().setAttributes(lp);
                }
            });
            oneDialog.setCancelable(false);
        }

        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ConfirmSpecialActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle=new Bundle();
                    bundle.putString("orderMessage",json);
                    msg.setData(bundle);
                    // Hands the result map and the order string to mHandler, which processes them
                    // on the main thread.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            api = WXAPIFactory.createWXAPI(ConfirmSpecialActivity.this, "YOUR_WECHAT_APP_ID");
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
            isValbeDor=false;

        }

        @JavascriptInterface
        public void valbeDorMethods(String param) {
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor=true;
            mContext.startActivity(intent);
        }

        /**
         * Created when AliPayJscript is constructed in initData on the main thread, so
         * handleMessage runs on the UI thread where WebView calls are allowed.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        msg.getData().getString("orderMessage");
                        // Status "9000" is treated as success and calls goSuccess; every other
                        // status, including a user cancel, calls keyboardCancel.
                        if (resultStatus.equals("9000")) {
                            try {
                                wvConfirmspecial.loadUrl("javascript:goSuccess()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            wvConfirmspecial.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs after returning from WeChat or the mobile-payment activity; each flag is cleared after
     * one check, so a later resume reports nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isWxpay){
            // The default "1" means an absent result counts as unpaid: a stored "0" calls
            // goSuccess, while "1" or no value calls keyboardCancel.
            String wxpayResult= (String) SPUtils.get(this,"wxpayResult","1");
            if(wxpayResult.equals("0")){
                wvConfirmspecial.loadUrl("javascript:goSuccess()");
                isWxpay=false;
            }else{
                wvConfirmspecial.loadUrl("javascript:keyboardCancel()");
                isWxpay=false;
            }
        }else if(isValbeDor){

            // A null or empty response code reports nothing to the page. "0000" calls goSuccess
            // and toasts only when the static order info is non-null, and any other code calls
            // keyboardCancel.
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        resultInfo = Utils.getResultInfo();
                        String info = ResultInfo.getOrderInfo();
                        if (info != null) {
                            wvConfirmspecial.loadUrl("javascript:goSuccess()");//告知网页支付成功
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvConfirmspecial.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init runs whether or not a result was found, just before the flag is
            // cleared.
            CPGlobalInfo.init();
            isValbeDor=false;
        }

    }
}
