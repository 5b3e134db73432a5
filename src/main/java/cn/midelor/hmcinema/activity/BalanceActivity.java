/*
 * Hosts a WebView that shows the balance, recharge and membership pages named by the "url" intent
 * extra, and links those pages to native payment. initData configures the WebView, loads the page
 * and installs a client. That client shows a loading dialog, picks the toolbar title from the page
 * path and toggles the bind-card row. Pages call AliPayJscript through the "alipayJsInterface"
 * bridge to start an Alipay, WeChat or valbeDor payment. Results come back through the Handler,
 * onActivityResult or onResume, which report them to the page by calling its goSuccess() or
 * keyboardCancel() functions. The isWxpay and isValbeDor flags record which external payment is
 * pending, so onResume reads the right result source.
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

public class BalanceActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these bound views. They must not be used before that
     * call.
     */
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.wv_balance)
    WebView wvBalance;
    @Bind(R.id.rl_binding_card)
    RelativeLayout rlBindingCard;
    /**
     * Shown at every page start and dismissed at every page finish. onDestroy dismisses it if it
     * is still showing so its window does not outlive the activity.
     */
    private Dialog loadingDialog;
    /**
     * Set when a WeChat request is sent. The next onResume then reads the "wxpayResult" preference
     * once and clears the flag. The two payment starters each set one of these flags and clear the
     * other.
     */
    private Boolean isWxpay = false;
    private Boolean isValbeDor = false;
    /**
     * Recomputed on every page start from the URL. Only the goBalancePage path turns it on, and it
     * decides whether rlBindingCard is visible.
     */
    private Boolean showBindCard = false;
    private WebViewClient webViewClient;
    /**
     * Initial page address taken from the "url" extra and loaded once in initData.
     */
    private String wbUrl;

    /**
     * The BaseActivity hooks below are left empty. Setup happens in onCreate(Bundle), and content
     * comes from the WebView rather than from these network callbacks.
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
    protected void onNetSucess(String result, int id) {

    }

    /**
     * Returns null because this screen parses no file response.
     */
    @Override
    protected File parseleFileResponse(Response response) {
        return  null;
    }

    /**
     * The layout is inflated and the views are bound before initData, which dereferences the bound
     * WebView and title views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        //解决软键盘与底部输入框冲突问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
    }

    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvBalance.getSettings().setDatabaseEnabled(true);
        // An app-private "database" directory, which getDir creates if it is absent, serves as the
        // geolocation data path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wvBalance.getSettings().setGeolocationEnabled(true);
        //设置定位的数据路径
        wvBalance.getSettings().setGeolocationDatabasePath(dir);
        // JavaScript must be on both for the pages' own scripts and for the javascript: calls this
        // class makes (goSuccess, keyboardCancel, goBindCard).
        wvBalance.getSettings().setJavaScriptEnabled(true);
        //设置可以使用localStorage
        wvBalance.getSettings().setDomStorageEnabled(true);
        wvBalance.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvBalance.setWebChromeClient(new WebChromeClient());
        wvBalance.loadUrl(wbUrl);
        // When AlwaysUseMethods.openOutside returns true, the WebView skips the URL. Otherwise,
        // returning false lets the WebView load it in place.
        wvBalance.setWebViewClient(new WebViewClient() {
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
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading dialog appears for every navigation, including redirects and history
                // steps, and is hidden again in onPageFinished.
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                Log.v("pageUrl=", url);
                // Hidden first so the row does not linger from the previous page, then set again
                // at the end of this method.
                rlBindingCard.setVisibility(View.GONE);
                showBindCard = false;
                // Order matters here because "goBalancePageByH5" contains "goBalancePage", so it
                // has to be tested first. For example, a URL ending in
                // balance/needToken/goBalancePageByH5 gets the title 充值 and no bind-card row,
                // while one ending in goBalancePage gets 余额 and the row. A URL matching none of
                // these keeps the previous title.
                if (url.contains("balance/needToken/goBalancePageByH5")) {
                    tvTitle.setText("充值");
                } else if (url.contains("balance/needToken/goBalancePage")) {
                    tvTitle.setText("余额");
                    showBindCard = true;
                } else if (url.contains("balance/needToken/goRechargePage")) {
                    tvTitle.setText("充值");
                } else if (url.contains("balance/needToken/getBalancePage")) {
                    tvTitle.setText("余额明细");
                } else if (url.contains("memberCentre/needToken/goMemberCentrePageByH5")) {
                    tvTitle.setText("会员中心");
                    showBindCard = false;
                } else if (url.contains("memberCentre/goMemberRulePage")) {
                    tvTitle.setText("会员介绍");
                } else if (url.contains("memberCentre/needToken/goRechargeRecordPage")) {
                    tvTitle.setText("充值明细");
                } else if (url.contains("balance/needToken/toBindPage")) {
                    tvTitle.setText("绑定会员卡");
                }
                rlBindingCard.setVisibility(showBindCard ? View.VISIBLE : View.GONE);
            }

            // On a load error, the view steps back in its history if it can; otherwise it shows
            // the bundled error.html asset.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        });
        // Two bridges are exposed: jsInterface, backed by JavaScriptMethods with this activity and
        // the WebView, and alipayJsInterface for the payment methods. Page scripts call them by
        // these names.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this, wvBalance);
        wvBalance.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvBalance.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");
    }

    /**
     * Back goes through pageGoBack. The bind-card row calls the page's goBindCard with the saved
     * "cinemaNumber" preference, which defaults to "0"; for example, with 1234 saved the page runs
     * goBindCard(1234).
     */
    @OnClick({R.id.rl_back, R.id.rl_binding_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                pageGoBack();
                break;
            case R.id.rl_binding_card:
                wvBalance.loadUrl("javascript:goBindCard(" + (String) SPUtils.get(this, "cinemaNumber", "0") + ")");
                break;
        }
    }

    /**
     * System back follows the same rules as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Steps back through the web history first. It opens FilmIndexActivity with "id" 3 and the
     * slide_in_left/slide_out_right animations, then finishes, in two cases: when there is no
     * history, or when the current page is the goBalancePageByH5 entry page. That way, back from
     * that entry page skips any history behind it.
     */
    public void pageGoBack() {
        if (wvBalance.canGoBack() == true) {//优先返回web的上级页面
            if (wvBalance.getUrl().contains("balance/needToken/goBalancePageByH5")) {
                Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
                mimeIntent.putExtra("id", 3);
                startActivity(mimeIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            } else {
                wvBalance.goBack();//返回上一页面
            }
        } else {
            Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
            mimeIntent.putExtra("id", 3);
            startActivity(mimeIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    /**
     * For any result that carries data, reads the "pay_result" extra regardless of the request or
     * result code. The comparison ignores case: success calls goSuccess(), while fail and cancel
     * call keyboardCancel(), each with its own toast. Any other value does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String enx = data.getExtras().getString("pay_result");
            if (enx.equalsIgnoreCase("success")) {
                wvBalance.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (enx.equalsIgnoreCase("fail")) {
                wvBalance.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (enx.equalsIgnoreCase("cancel")) {
                wvBalance.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWxpay) {
            // A stored "0" is treated as success. Any other value, including the default "1" when
            // nothing was stored, calls keyboardCancel(). The flag is cleared in both branches so
            // a later resume does not report again.
            if (((String) SPUtils.get(BalanceActivity.this, "wxpayResult", "1")).equals("0")) {
                wvBalance.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvBalance.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            if (com.valbedor.mobilepayment.utils.Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        Utils.getResultInfo();
                        String orderInfo = ResultInfo.getOrderInfo();
                        if (orderInfo != null) {
                            wvBalance.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvBalance.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            CPGlobalInfo.init();
            isValbeDor = false;
        }
    }

    /**
     * ***********************************************************************************
     * 【 JS调用本地支付宝】
     */
    private class AliPayJscript {
        /**
         * The what value the Handler matches to recognise the Alipay result message. Any other
         * value is ignored.
         */
        private static final int SDK_PAY_FLAG = 1001;

        /**
         * Runs PayTask.payV2 on a new thread because it blocks until the user finishes paying. The
         * result map is posted to mHandler with what set to SDK_PAY_FLAG, together with the
         * original order string under "orderMessage".
         */
        @JavascriptInterface
        public void alipayMethods(final String json) {
            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BalanceActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    // Methods annotated with @JavascriptInterface run off the main thread. The
                    // result therefore goes through mHandler, which was created on the main thread
                    // when initData built this object, because WebView.loadUrl must be called
                    // there.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Parses the page's JSON into WeiXinBean, copies its fields into a PayReq and sends it
         * through a newly created WeChat API object. No result returns here, so isWxpay is set so
         * that onResume reads the stored "wxpayResult" once the user comes back.
         */
        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            api = WXAPIFactory.createWXAPI(BalanceActivity.this, "YOUR_WECHAT_APP_ID");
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

        /**
         * Starts the valbeDor MainActivity with the order data under "orderInfo" and mode "00",
         * after recording the package name through Utils. isValbeDor is set before launch so that
         * the next onResume reads Utils.getResultInfo().
         */
        @JavascriptInterface
        public void valbeDorMethods(final String tn) {
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", tn);//tn是订单支付信息
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }


        /**
         * Wraps the payV2 result map in PayResult and logs the raw result string. Status "9000"
         * calls the page's goSuccess(), and every other status calls keyboardCancel().
         */
        private Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (payResult.getResultStatus().equals("9000")) {
                            try {
                                wvBalance.loadUrl("javascript:goSuccess()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            wvBalance.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        /**
         * Replaced on every wxChatPayMethods call and used only there.
         */
        private IWXAPI api;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
