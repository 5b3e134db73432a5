/*
 * Hosts a WebView that loads goods-order pages from the "url" intent extra. It retitles the native
 * header from each page's URL as the page starts and shows a loading dialog until the page
 * finishes. Page script calls native code through two JavaScript bridges; the payment bridge
 * starts Alipay on a background thread, sends a WeChat Pay request, or launches the valbedor
 * payment activity. Payment outcomes return through the Alipay handler message, onActivityResult,
 * or onResume reading flags set when a WeChat or valbedor payment starts. Each outcome reaches the
 * page as a goSuccess() or keyboardCancel() script call. Back presses go through pageGoBack, which
 * picks page script, WebView history, or a return to FilmIndexActivity.
 */
package cn.midelor.hmcinema.activity;

import android.annotation.SuppressLint;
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
import cn.midelor.hmcinema.dialog.TimeOutDialog;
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

public class GoodsOrderActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_goodsorder)
    WebView wvGoodsorder;
    private WebViewClient webViewClient;
    private String wbUrl;
    private Dialog loadingDialog;
    private String orderId;
    /**
     * Set by wxChatPayMethods and cleared in onResume after the stored result is read; isValbeDor
     * works the same way for valbedor. Each pay method sets one flag and clears the other, so
     * onResume follows one branch.
     */
    private Boolean isWxpay = false;
    private Boolean isValbeDor = false;

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsorder);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout, and initData uses wvGoodsorder, tvTitle and rlComplete.
        ButterKnife.bind(this);
        // Pan mode shifts the window when the keyboard opens instead of resizing it, so the
        // WebView keeps its size while page inputs are focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initData();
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
    protected void onNetSucess(String tag, int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        // Created hidden here; onPageStarted shows it and onPageFinished or onDestroy dismisses
        // it.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvGoodsorder.getSettings().setDatabaseEnabled(true);
        // Geolocation permission data is kept in an app-private directory named database.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvGoodsorder.getSettings().setGeolocationEnabled(true);
        wvGoodsorder.getSettings().setGeolocationDatabasePath(dir);
        wvGoodsorder.getSettings().setJavaScriptEnabled(true);
        wvGoodsorder.getSettings().setDomStorageEnabled(true);
        wvGoodsorder.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvGoodsorder.setWebChromeClient(new WebChromeClient());
        // Mixed content settings exist only from API 21; compatibility mode lets an HTTPS page
        // load some HTTP resources, as the platform decides.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            wvGoodsorder.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvGoodsorder.loadUrl(wbUrl);
        wvGoodsorder.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that openOutside accepts are consumed here and never loaded in this
                // WebView.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                // A link to the goods-order page reloads the starting URL from the intent in place
                // of the clicked link.
                if (url.contains("goodsOrder/needToken/goGoodsOrderPage")) {
                    view.loadUrl(wbUrl);
                } else {
                    view.loadUrl(url);
                }
                // Returning true after an explicit loadUrl keeps every navigation inside this
                // WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once finish() has been called the dismiss is skipped, and onDestroy dismisses
                // the dialog instead.
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start, redirects included, so each start is matched by
                // onPageFinished hiding it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                Log.e("============", url);
                // The first matching URL fragment sets the title. The complete button is hidden on
                // the order pages and shown on the success pages; other branches leave its
                // visibility as it was. For example, a URL containing
                // specialgood/needToken/goComplete shows the button with the payment-success
                // title.
                if (url.contains("goodsOrder/needToken/goGoodsOrderPage") || url.contains("goodsOrder/needToken/goPage")) {
                    tvTitle.setText("商品订单");
                    rlComplete.setVisibility(View.GONE);
                } else if (url.contains("filmOrder/needToken/goPayPage")) {
                    tvTitle.setText("支付订单");
                } else if (url.contains("goodsOrder/needToken/goList") || url.contains("specialgood/needToken/goChooseAddress") || url.contains("needToken/addNewAddress") || url.contains("needToken/goUpdateAddress") || url.contains("needToken/goAddReceiveAddress")) {
                    tvTitle.setText("收货地址");
                } else if (url.contains("goodsOrder/needToken/goLogisticsPage")) {
                    tvTitle.setText("查看物流");
                } else if (url.contains("balance/needToken/goRechargePage")) {
                    tvTitle.setText("充值");
                } else if (url.contains("specialgood/needToken/goComplete") || url.contains("specialgood/needToken/directToComplete")) {
                    rlComplete.setVisibility(View.VISIBLE);
                    tvTitle.setText("支付成功");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView steps back in history if it can; otherwise it shows
                // the bundled error.html asset.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        // Page script reaches these objects under the names jsInterface and alipayJsInterface.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this, wvGoodsorder);
        wvGoodsorder.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvGoodsorder.addJavascriptInterface(new AliPayJscript(this, handler), "alipayJsInterface");

    }

    /**
     * Created during field initialisation on the main thread, so runnables that AliPayJscript
     * posts here run on the UI thread. Its handleMessage adds nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    private class AliPayJscript {

        private Activity mactivity;
        private Handler handler;

        public AliPayJscript(Activity mactivity, Handler handler) {
            this.mactivity = mactivity;
            this.handler = handler;
        }


        /**
         * Closes the activity when the page passes true; false leaves it open.
         */
        @JavascriptInterface
        public void payJumpMethods(boolean isDestory) {


            if (isDestory) {
                GoodsOrderActivity.this.finish();
            }
        }


        @RequiresApi(api = 17)
        @JavascriptInterface
        public void showTimeOutDialog(final String title, final String nextStep) {
            // isDestroyed requires API 17, hence @RequiresApi. Building the dialog is posted to
            // the main-thread handler because this method runs on the bridge thread.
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
         * Dims the activity window to half opacity while the timeout dialog is up. The dialog
         * ignores outside touches and back, so its cancel action is the only way to close it.
         */
        private void showDialog(String title, String nextStep) {
            WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            mactivity.getWindow().setAttributes(lp);
            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity, title, nextStep);
            oneDialog.setCanceledOnTouchOutside(false);
            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {
                @Override
                public void doCancel() {
                    try {
                        oneDialog.dismiss();
                        // Cancel stores "index" under "type", opens FilmIndexActivity with id 2
                        // and finishes this activity.
                        Intent shopIntent = new Intent(mactivity, FilmIndexActivity.class);
                        shopIntent.putExtra("id", 2);
                        SPUtils.put(mactivity, "type", "index");
                        mactivity.startActivity(shopIntent);
                        mactivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Opacity is restored after the try block, so it is reset even when navigation
                    // throws.
                    WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    mactivity.getWindow().setAttributes(lp);
                }
            });
            oneDialog.setCancelable(false);
        }

        //支付宝接口
        private static final int SDK_PAY_FLAG = 1001;

        /**
         * This object is built in initData on the main thread, so the handler delivers pay results
         * on the UI thread, where the WebView may be used.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        final String resultStatus=payResult.getResultStatus();  //判断支付结果
                        Log.i("Pay","Pay:"+resultInfo);
                        msg.getData().getString("orderMessage");

                        // Only status "9000" calls the page's goSuccess(); any other status calls
                        // keyboardCancel().
                        if (resultStatus.equals("9000")) {
                            if (resultStatus != null) {
                                try {
                                    wvGoodsorder.loadUrl("javascript:goSuccess()");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            wvGoodsorder.loadUrl("javascript:keyboardCancel()");
                        }

                        break;

                    }
                    default:
                        break;
                }
            }
        };

        /**
         * json goes straight to payV2 as the order string. payV2 blocks until the payment screen
         * returns, and its result map is then posted to mHandler with what set to SDK_PAY_FLAG.
         */
        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {  //执行支付宝支付
                @Override
                public void run() {

                    PayTask alipay = new PayTask(GoodsOrderActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    // The order JSON travels in the message bundle under orderMessage alongside
                    // the result map.
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);   //获取支付返回结果..
            payThread.start();
        }

        private IWXAPI api;

        @JavascriptInterface
        public void wxChatPayMethods(final String tn) {
            api = WXAPIFactory.createWXAPI(GoodsOrderActivity.this, "YOUR_WECHAT_APP_ID");
            // tn is JSON parsed into WeiXinBean, and its fields are copied one by one into the
            // PayReq that sendReq hands to WeChat.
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
            // No result returns to this method; the flag makes the next onResume read wxpayResult
            // from preferences.
            isWxpay = true;
            isValbeDor = false;
        }

        //银联接口
        @JavascriptInterface
        public void valbeDorMethods(String param) {
            // The valbedor MainActivity is started with the order info and mode "00" through plain
            // startActivity. The outcome is picked up in onResume through isValbeDor and
            // Utils.getResultInfo().
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The header back area behaves exactly like the system back key.
        pageGoBack();
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }


    public void pageGoBack() {
        // With no network the activity finishes at once, without consulting the page.
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        if (wvGoodsorder.canGoBack()) {
            // On detail pages the page's own goBack() script handles back instead of the WebView
            // history.
            if (wvGoodsorder.getUrl().contains("goodsOrder/needToken/goDetail")) {

                wvGoodsorder.loadUrl("javascript:goBack()");
            } else if (wvGoodsorder.getUrl().contains("goodsOrder/needToken/goGoodsOrderPage") || wvGoodsorder.getUrl().contains("goodsOrder/needToken/goPage")) {
                // From the order pages, back leaves for FilmIndexActivity with id 3 and a
                // slide-right transition, discarding the WebView history.
                Intent mimeIntent = new Intent(GoodsOrderActivity.this, FilmIndexActivity.class);
                mimeIntent.putExtra("id", 3);
                GoodsOrderActivity.this.startActivity(mimeIntent);
                GoodsOrderActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            } else if (wvGoodsorder.getUrl().contains("specialgood/needToken/goComplete") || wvGoodsorder.getUrl().contains("specialgood/needToken/directToComplete")) {
                // Success pages call goGoodOrder(), the same action as the complete button.
                wvGoodsorder.loadUrl("javascript:goGoodOrder()");
            } else {
                wvGoodsorder.goBack();
            }
        } else {
            // With no history to step back through, back also returns to FilmIndexActivity with id
            // 3.
            Intent mimeIntent = new Intent(GoodsOrderActivity.this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            GoodsOrderActivity.this.startActivity(mimeIntent);
            GoodsOrderActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @OnClick(R.id.rl_complete)
    public void onViewCompleteClicked() {
        // Runs the page's goGoodOrder() script; pageGoBack does the same on the success pages.
        wvGoodsorder.loadUrl("javascript:goGoodOrder()");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 支付控件返回字符串:success、fail、cancel
        // 分别代表：支付成功，支付失败，支付取消
        if (data != null) {
            // Any result with data is read for pay_result and matched case-insensitively. A null
            // data or any other value leaves the page and toasts unchanged.
            Bundle bundle = data.getExtras();
            String valbedorSuccess = bundle.getString("pay_result");
            if (valbedorSuccess.equalsIgnoreCase("success")) {
                wvGoodsorder.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT)
                        .show();
            } else if (valbedorSuccess.equalsIgnoreCase("fail")) {
                wvGoodsorder.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT)
                        .show();
            } else if (valbedorSuccess.equalsIgnoreCase("cancel")) {
                wvGoodsorder.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT)
                        .show();
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWxpay) {
            // A missing wxpayResult defaults to "1", so only a stored "0" counts as success. Both
            // branches clear isWxpay, so each result is read on one resume only.
            String wxpayresult = (String) SPUtils.get(GoodsOrderActivity.this, "wxpayResult", "1");
            if (wxpayresult.equals("0")) {
                wvGoodsorder.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvGoodsorder.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }

        } else if (isValbeDor) {

            // 解析返回数据
            if (Utils.getResultInfo() != null) {
                // Only respCode "0000" with a non-null orderInfo reports success with a toast. A
                // null or empty code does nothing, and any other code calls keyboardCancel().
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        String orderInfo = Utils.getResultInfo().getOrderInfo();
                        if (orderInfo != null) {
                            wvGoodsorder.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        wvGoodsorder.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init() runs and the flag is cleared whether or not a result was found,
            // so this branch runs on the first resume after launch only.
            CPGlobalInfo.init();
            isValbeDor = false;
        }

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
