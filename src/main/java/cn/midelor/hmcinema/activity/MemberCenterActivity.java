/*
 * Hosts the member-centre web pages in a WebView and connects them to native payment SDKs.
 * initData() configures and loads the "url" extra, retitles the header as each page starts, and
 * registers two JavaScript bridges. Alipay results come back through a handler. WeChat and
 * valbedor payments leave the screen instead, so isWxpay or isValbeDor marks which one is pending,
 * and onResume() reads its outcome. Outcomes are reported to the page by running its goSuccess()
 * or keyboardCancel() function. Back navigation walks the web history before falling back to
 * FilmIndexActivity.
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

public class MemberCenterActivity extends BaseActivity {
    /**
     * The base class hooks for data loading and network callbacks are left empty, because all
     * setup happens in initData().
     */
    @Override
    protected void fillData() { }

    @Override
    protected void onCreate() {  }

    @Override
    protected void onNetError(Call call, int id) { }

    @Override
    protected void onNetSucess(String response, int id) { }

    @Override
    protected void onNetAfter(int id) { }

    @Override
    protected void onNetBefore(int id) { }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_membercenter)
    WebView wvMembercenter;

    /**
     * loadingDialog is shown as each page starts and dismissed when that page finishes.
     */
    private Dialog loadingDialog;
    private String wbUrl;
    private String orderId;
    private WebViewClient webViewClient;
    /**
     * Starting a WeChat payment sets isWxpay and clears isValbeDor; starting a valbedor payment
     * does the reverse. onResume() clears the flag it handled.
     */
    private Boolean isWxpay = false;
    private Boolean isValbeDor = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membercenter);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl= getIntent().getStringExtra("url");
        loadingDialog= CustomProgressDialog.createLoadingDialog(this,"");
        wvMembercenter.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvMembercenter.getSettings().setGeolocationEnabled(true);
        wvMembercenter.getSettings().setGeolocationDatabasePath(dir);
        wvMembercenter.getSettings().setJavaScriptEnabled(true);
        wvMembercenter.getSettings().setDomStorageEnabled(true);
        wvMembercenter.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMembercenter.setWebChromeClient(new WebChromeClient());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0+ 允许混合内容
            wvMembercenter.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvMembercenter.loadUrl(wbUrl);
        wvMembercenter.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps any URL that AlwaysUseMethods.openOutside() handles out of
                // the WebView; every other URL loads in place.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
                // Titles are picked by substring of the starting URL, and a URL matching none of
                // the four paths keeps the previous title.
                if (url.contains("memberCentre/needToken/goMemberCentrePage")){
                    tvTitle.setText("会员中心");
                }else if(url.contains("memberCentre/goMemberRulePage")){
                    tvTitle.setText("会员介绍");
                }else if(url.contains("memberCentre/needToken/goRechargeRecordPage")){
                    tvTitle.setText("充值明细");
                }else if(url.contains("balance/needToken/goRechargePage")){
                    tvTitle.setText("充值");
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the view steps back in history if it can; otherwise it shows the
                // bundled error.html asset.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }

            }
        });
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        // Pages reach JavaScriptMethods as jsInterface and the payment bridge below as
        // alipayJsInterface.
        wvMembercenter.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvMembercenter.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");
    }

    /**
     * The page calls these bridge methods on a WebView background thread, not on the UI thread.
     */
    private class AliPayJscript {
        private IWXAPI api;
        private static final int SDK_PAY_FLAG = 1001;
        @JavascriptInterface
        public void alipayMethods(final String json){
            // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result
            // map and the order JSON return to the UI thread inside a Message.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(MemberCenterActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle extras=new Bundle();
                    extras.putString("orderMessage",json);
                    msg.setData(extras);
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }


        /**
         * A no-argument Handler binds to the looper of the creating thread. This object is created
         * in initData() on the UI thread, so handleMessage can call the WebView.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        Log.i("Pay", "Pay:"+resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        Bundle bundle =  msg.getData();
                        String  orderMessage= bundle.getString("orderMessage");
                        // Only result status "9000" makes the page run goSuccess(), and any other
                        // status runs keyboardCancel().
                        if (resultStatus.equals("9000")) {
                            if(resultStatus!=null){
                                try {
                                    wvMembercenter.loadUrl("javascript:goSuccess()");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            wvMembercenter.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            };
        };


        @JavascriptInterface
        public void wxChatPayMethods(String tn){
            api = WXAPIFactory.createWXAPI(MemberCenterActivity.this, "YOUR_WECHAT_APP_ID");
            WeiXinBean wxBean = new Gson().fromJson(tn, WeiXinBean.class);
            PayReq req = new PayReq();
            req.appId = wxBean.getAppid();
            req.partnerId = wxBean.getPartnerid();
            req.prepayId = wxBean.getPrepayid();
            req.nonceStr = wxBean.getNoncestr();
            req.timeStamp =wxBean.getTimestamp();
            req.packageValue = wxBean.getPackageX();
            req.sign = wxBean.getSign();
            api.sendReq(req);
            isWxpay = true;
            isValbeDor = false;
        }

        @JavascriptInterface
        public void valbeDorMethods(String param){
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext,MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode","00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // With no network the screen just closes. Otherwise it steps back in the web history, or,
        // on the first page, opens FilmIndexActivity with id 3 and finishes with a slide
        // animation.
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        if(wvMembercenter.canGoBack()){
            wvMembercenter.goBack();//返回上个页面
        }else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isNetworkAvailable(mContext)) {
            finish();
            return;
        }
        if(wvMembercenter.canGoBack()){
            wvMembercenter.goBack();//返回上个页面
        }else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "pay_result" extra is compared case-insensitively. "success" runs goSuccess() and
        // "fail" or "cancel" runs keyboardCancel(), each with a toast; a null intent or any other
        // value does nothing.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                wvMembercenter.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！",Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("fail")) {
                wvMembercenter.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                wvMembercenter.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isWxpay){
            // Only a stored "0" counts as success, and the default "1" used when nothing is stored
            // counts as failure. The flag is cleared either way, so a later resume does not report
            // again.
            String wxpayResult = (String) SPUtils.get(MemberCenterActivity.this, "wxpayResult", "1");
            if(wxpayResult.equals("0")){
                wvMembercenter.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            }else {
                wvMembercenter.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        }else if (isValbeDor){
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                // A non-empty code of "0000" with order info present reports success, and any
                // other non-empty code runs keyboardCancel(). A missing or empty code reports
                // nothing.
                if(resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")){
                    if (resultInfo.getRespCode().equals("0000")){
                        Utils.getResultInfo();
                        String orderInfo = ResultInfo.getOrderInfo();
                        if(orderInfo != null){
                            wvMembercenter.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        wvMembercenter.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init() runs and the flag clears even when no result was found, so each
            // valbedor payment is checked on one resume only.
            CPGlobalInfo.init();
            isValbeDor=false;
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy(), so it is not left attached to
        // the closing window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
