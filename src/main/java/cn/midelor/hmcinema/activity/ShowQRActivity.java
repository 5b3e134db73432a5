/*
 * Hosts a payment page in a WebView and lets its JavaScript start Alipay, WeChat or mobilepayment
 * checkouts through the alipayJsInterface bridge. initData configures the WebView, loads the url
 * extra, installs a client that drives the loading dialog, title and error fallback, and registers
 * both bridges. Each payment path reports back to the page by running goSuccess() or
 * keyboardCancel(). Alipay reports through mHandler, WeChat and mobilepayment through flags read
 * by the next onResume, and a pay_result extra through onActivityResult. While online, back and
 * rl_back ask the page to run qrcodeFlag() and leave the recharge page rather than closing.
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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class ShowQRActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_qr)
    TextView tvQr;
    @Bind(R.id.wv_qr)
    WebView wvQr;
    private WebViewClient webViewClient;
    /**
     * Set by wxChatPayMethods on the JavaScript bridge thread and consumed once by the next
     * onResume, which clears it; the two bridge methods always set isWxpay and isValbeDor to
     * opposite values.
     */
    private Boolean isWxpay = false;
    /**
     * Marks a mobilepayment MainActivity launch; onResume looks at it only when isWxpay is false.
     */
    private Boolean isValbeDor = false;
    private String wbUrl;
    private String orderId;
    /**
     * Created in initData before the first page starts, shown by onPageStarted, dismissed by
     * onPageFinished and onDestroy.
     */
    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showqr);
        ButterKnife.bind(this);
        // Pans the window instead of resizing it when the soft keyboard opens, so the WebView
        // keeps its size while the page's input is focused.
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
    protected void onNetBefore(int flag) {

    }

    @Override
    protected void onNetAfter(int flag) {

    }

    @Override
    protected void onNetSucess(String result, int flag) {

    }

    @Override
    protected void onNetError(Call call, int flag) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvQr.getSettings().setDatabaseEnabled(true);
        // A private app directory, used as the geolocation database path set just below.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvQr.getSettings().setGeolocationEnabled(true);
        wvQr.getSettings().setGeolocationDatabasePath(dir);
        wvQr.getSettings().setJavaScriptEnabled(true);
        wvQr.getSettings().setDomStorageEnabled(true);
        wvQr.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvQr.setWebChromeClient(new WebChromeClient());
        wvQr.loadUrl(wbUrl);

        wvQr.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When openOutside returns true the WebView does not load the URL itself; on false
                // it loads in place.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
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
                loadingDialog.show();
                // Only a recharge URL changes the title; other pages keep what tvQr shows, which
                // the back handlers reset when leaving the recharge page.
                if (url.contains("goRechargePage")) {
                    tvQr.setText("充值");
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load steps back in history when it can, otherwise shows the bundled
                // error page.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }


        });
        // Page script reaches these objects as the globals jsInterface and alipayJsInterface; only
        // methods marked @JavascriptInterface are callable from it.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this, wvQr);
        wvQr.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvQr.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");

    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // With no network the activity simply finishes; the page is asked to react only when
        // online.
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        // A javascript: URL is queued to run in the page, so getUrl below still reports the page
        // that was showing.
        wvQr.loadUrl("javascript:qrcodeFlag()");
        // From the recharge page this returns to the previous page and restores the payment title.
        // On any other page back leaves the activity open; while online, closeQrAcitivity is the
        // shown path that finishes it.
        if (wvQr.getUrl().contains("goRechargePage")) {
            wvQr.goBack();
            tvQr.setText("向商家付钱");
        }
    }

    /**
     * Same steps as onViewClicked, so the hardware back key and rl_back behave alike.
     */
    @Override
    public void onBackPressed() {
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        wvQr.loadUrl("javascript:qrcodeFlag()");
        if (wvQr.getUrl().contains("goRechargePage")) {
            wvQr.goBack();
            tvQr.setText("向商家付钱");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isWxpay) {
            // Defaults to "1" when nothing was stored. Only "0" runs goSuccess(); any other value
            // runs keyboardCancel(). Example: no stored value gives "1", so the page gets
            // keyboardCancel().
            String payresult = (String) SPUtils.get(this, "wxpayResult", "1");
            if (payresult.equals("0")) {
                wvQr.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvQr.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            // A null result info, or a null or empty respCode, runs no script. A respCode of
            // "0000" with non-null orderInfo runs goSuccess() plus a toast. Any other code runs
            // keyboardCancel().
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        resultInfo = Utils.getResultInfo();
                        String result = resultInfo.getOrderInfo();
                        if (result != null) {
                            wvQr.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvQr.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init() and clearing the flag run on every path of this branch, so a
            // later resume does not act on the same launch again.
            CPGlobalInfo.init();
            isValbeDor = false;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. pay_result is compared ignoring case, and a
        // value other than success, fail or cancel changes nothing.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                wvQr.loadUrl("javascript:goSuccess()");

                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            }
            // 支付失败
            else if (str.equalsIgnoreCase("fail")) {
                wvQr.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            }
            // cancel为用户中途取消支付
            else if (str.equalsIgnoreCase("cancel")) {
                wvQr.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Bridge object exposed to page script as alipayJsInterface; its methods are called on the
     * WebView's bridge thread, not the UI thread.
     */
    private class AliPayJscript {

        private IWXAPI api;


        /**
         * payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result map
         * and the original order string travel in one Message to mHandler, which touches the
         * WebView on the UI thread.
         */
        @JavascriptInterface
        public void alipayMethods(String str) {
            final String json = str;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShowQRActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle data = new Bundle();
                    data.putString("orderMessage", json);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Lets the page close the activity.
         */
        @JavascriptInterface
        public void closeQrAcitivity() {
            ShowQRActivity.this.finish();
        }

        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            api = WXAPIFactory.createWXAPI(ShowQRActivity.this, "YOUR_WX_APP_ID");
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
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            // Flags are set before startActivity so they are in place when this activity resumes
            // after the payment screen.
            isValbeDor = true;
            mContext.startActivity(intent);


        }


        /**
         * Tags Alipay result messages; handleMessage ignores any other what value.
         */
        private static final int SDK_PAY_FLAG = 1001;

        /**
         * AliPayJscript is built in initData on the UI thread, so this no-argument Handler binds
         * to the main looper and handleMessage may call wvQr.loadUrl.
         */
        private Handler mHandler = new Handler() {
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
                        Bundle data = msg.getData();
                        String orderMessage = data.getString("orderMessage");
                        // Only resultStatus "9000" runs goSuccess(); every other status runs
                        // keyboardCancel().
                        if (resultStatus.equals("9000")) {
                            if (resultStatus != null) {
                                try {
                                    wvQr.loadUrl("javascript:goSuccess()");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            wvQr.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy() keeps the dialog window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
