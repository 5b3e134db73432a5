/*
 * Hosts a recharge web page in a WebView, lets that page start Alipay, WeChat or a separate
 * card-payment activity through JavaScript bridges, and reports the outcome back by calling the
 * page's goSuccess() or keyboardCancel(). initData configures the WebView, installs a client that
 * shows a loading dialog and picks the title from the URL on each page start, and registers the
 * bridge objects. Alipay results come back through a main-thread Handler. WeChat and the card
 * payment only set a pending flag, and onResume reads the stored result when the activity returns
 * to the foreground. Back navigation walks the web history before finishing.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import cn.midelor.hmcinema.utils.ToastUtils;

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

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_recharge)
    WebView wvRecharge;
    @Bind(R.id.rl_binding_card)
    RelativeLayout rlBindingCard;
    private WebViewClient webViewClient;
    private String wbUrl;
    private String orderId;
    private Dialog loadingDialog;
    /**
     * Pending-payment flags: each of the WeChat and card bridge methods sets one and clears the
     * other, and onResume clears whichever it handled, so each result is acted on once.
     */
    private Boolean isWxpay = false;
    private Boolean isValbeDor = false;


    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // ADJUST_PAN pans the window so the focused field in the page stays visible above the
        // keyboard, instead of resizing the layout.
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
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");

        tvTitle.setText("充值");

        // The dialog is created once here; the WebView client below shows it on every page start
        // and dismisses it on every page finish.
        loadingDialog = CustomProgressDialog.createLoadingDialog(RechargeActivity.this, "");
        wvRecharge.getSettings().setDatabaseEnabled(true);
        // getDir creates or opens an app-private "database" directory, and its path is where the
        // WebView keeps geolocation data.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvRecharge.getSettings().setGeolocationEnabled(true);
        wvRecharge.getSettings().setGeolocationDatabasePath(dir);
        // JavaScript must be on for the page to reach the bridge objects registered below and to
        // run the javascript: URLs this class loads.
        wvRecharge.getSettings().setJavaScriptEnabled(true);//可以执行js交互
        wvRecharge.getSettings().setDomStorageEnabled(true);//可以使用localStorage
        wvRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvRecharge.setWebChromeClient(new WebChromeClient());
        wvRecharge.loadUrl(wbUrl);
        wvRecharge.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load, so a URL that openOutside handles
                // never replaces the page; false lets the WebView load it itself.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // All UI work is skipped once the activity is finishing, so the dialog is not
                // shown over a closing window.
                if (!isFinishing()){
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    rlBindingCard.setVisibility(View.GONE);
                    // The title follows the URL path. For example, a URL containing
                    // balance/needToken/getBalancePage shows 余额明细; a URL matching none of the
                    // three paths keeps the previous title.
                    if (url.contains("balance/needToken/goRechargePage")) {
                        tvTitle.setText("充值");
                    } else if (url.contains("balance/needToken/getBalancePage")) {
                        tvTitle.setText("余额明细");
                    } else if (url.contains("balance/needToken/toBindPage")) {
                        tvTitle.setText("绑定会员卡");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView steps back if it has history, otherwise it shows the
                // bundled error page from the assets folder.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }

            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this, wvRecharge);
        // The page reaches these objects as the window properties jsInterface and
        // alipayJsInterface; the second exposes the @JavascriptInterface methods of AliPayJscript.
        wvRecharge.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvRecharge.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");
    }

    @OnClick({R.id.rl_back, R.id.rl_binding_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back moves one step through the web history first and finishes the activity only
                // when there is none, the same as onBackPressed.
                if (wvRecharge.canGoBack()) {
                    wvRecharge.goBack();
                } else {
                    hintKeyboard();
                    finish();
                }
                break;
            case R.id.rl_binding_card:
                // The cinema number saved in SPUtils (default "0") is spliced unquoted into a call
                // to the page's goBindCard, so a stored "12" becomes javascript:goBindCard(12).
                String cinamaNumber = (String) SPUtils.get(this, "cinemaNumber", "0");
                String strMethod = "javascript:goBindCard(" + cinamaNumber + ")";
                wvRecharge.loadUrl(strMethod);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (wvRecharge.canGoBack()) {
            wvRecharge.goBack();
        } else {
            hintKeyboard();
            finish();
        }
    }

    /**
     * 支付宝调用js
     */
    private class AliPayJscript {
        /**
         * Tags the Alipay result message so handleMessage can tell it apart from other messages.
         */
        private static final int SDK_PAY_FLAG = 1001;

        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    // Posting to mHandler moves the result map back onto the main thread, where
                    // WebView calls are allowed.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Created when AliPayJscript is constructed in initData during onCreate, so the handler is
         * tied to the main looper.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult splits the SDK's result map into its result text and its
                        // status code.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        Log.i("Pay", "Pay:" + resultInfo);

                        String resultStatus = payResult.getResultStatus();

                        String orderMessage = msg.getData().getString("orderMessage");

                        // 判断resultStatus 为“9000”则代表支付成功
                        if (resultStatus.equals("9000")) {
                            if (resultStatus != null) {
                                try {
                                    // On success the page is told through goSuccess(), a toast is
                                    // shown and the activity finishes; any other status calls
                                    // keyboardCancel() on the page instead.
                                    wvRecharge.loadUrl("javascript:goSuccess()");
                                    ToastUtils.showToast(mContext, "充值成功");
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // 其他值都按支付未成功处理
                            wvRecharge.loadUrl("javascript:keyboardCancel()");
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        };

        private IWXAPI api;

        /**
         * 微信调用js
         *
         * @param tn
         */
        @JavascriptInterface
        public void wxChatPayMethods(final String tn) {
            // A new IWXAPI is created on every call.
            api = WXAPIFactory.createWXAPI(RechargeActivity.this, "YOUR_WEIXIN_APP_ID");

            Gson gson = new Gson();
            // tn must be the JSON form of WeiXinBean. Its fields are copied one to one into the
            // PayReq, and malformed JSON makes Gson throw before any request is sent.
            WeiXinBean wxBean = gson.fromJson(tn, WeiXinBean.class);

            PayReq req = new PayReq();
            req.appId = wxBean.getAppid();
            req.partnerId = wxBean.getPartnerid();
            req.prepayId = wxBean.getPrepayid();
            req.nonceStr = wxBean.getNoncestr();
            req.timeStamp = wxBean.getTimestamp();
            req.packageValue = wxBean.getPackageX();
            req.sign = wxBean.getSign();

            // sendReq only hands the request to WeChat. The outcome is read later in onResume,
            // which acts on it because of the pending flag set here.
            api.sendReq(req);
            isWxpay = true;
            isValbeDor = false;
        }

        /**
         * 银联支付
         *
         * @param param
         */
        @JavascriptInterface
        public void valbeDorMethods(String param) {
            //通过intent启动另一个activity
            Utils.setPackageName(mContext.getPackageName());
            // Opens the payment library's own activity with the page's order data; its outcome is
            // read later in onResume through Utils.getResultInfo.
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }
    }

    /**
     * 作为客户端回调方法，处理插件支付完成后返回结果
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        从插件或支付控件返回的结果信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without returned data there is no result string to read, so the page is not told
        // anything.
        if (data == null) {
            return;
        }
        /*
        * 支付控件返回字符串:success、fail、cancel
        *      分别代表支付成功，支付失败，支付取消
        *
        * */
        String str = data.getExtras().getString("pay_result");
        // A result other than success, fail or cancel (matched ignoring case) leaves the page
        // untouched and shows no toast.
        if (str.equalsIgnoreCase("success")) {
            wvRecharge.loadUrl("javascript:goSuccess()");
            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("fail")) {
            wvRecharge.loadUrl("javascript:keyboardCancel()");
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            wvRecharge.loadUrl("javascript:keyboardCancel()");
            Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only when a bridge set a pending flag; this is how the
        // page learns the outcome after WeChat or the payment activity returns.
        if (isWxpay) {
            // Only a stored "0" counts as success. The default "1", used when nothing was stored,
            // and any other value go to keyboardCancel().
            String isSucess = (String) SPUtils.get(this, "wxpayResult", "1");
            if (isSucess.equals("0")) {//String.equals比较的是字符串值，两个引用的变量值是否相等，也就是这两个变量的内容是否相同
                wvRecharge.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvRecharge.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            // A missing result or an empty response code changes nothing on the page. Code 0000
            // with order info reports success, 0000 without order info does nothing, and any other
            // code calls keyboardCancel().
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {//String.equals比较的是字符串值，两个引用的变量值是否相等，也就是这两个变量的内容是否相同
                    if (resultInfo.getRespCode().equals("0000")) {
                        ResultInfo resInfo = Utils.getResultInfo();
                        String orderinfo = resInfo.getOrderInfo();
                        if (orderinfo != null) {
                            wvRecharge.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvRecharge.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init() and clearing the flag run whatever the result, so a later resume
            // does not enter this branch again.
            CPGlobalInfo.init();
            isValbeDor = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before destruction keeps it from outliving the
        // activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
