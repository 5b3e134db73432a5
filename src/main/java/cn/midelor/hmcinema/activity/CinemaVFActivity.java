/*
 * Runs a web-based goods, payment and recharge flow in a WebView and bridges it to native login,
 * order and payment screens. onCreate configures the WebView, loads the vfUrl extra and registers
 * three JavaScript interfaces. The WebViewClient sets the title and the complete button from URL
 * fragments, and sends film-order URLs to FilmOrderActivity. Page script starts Alipay, WeChat or
 * the mobilepayment MainActivity, and the result returns through the Alipay handler, the onResume
 * flags or onActivityResult, each calling goSuccess() or keyboardCancel() in the page. Back
 * navigation follows WebView history, with a confirmation dialog on the pay page.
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

public class CinemaVFActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.web_cinemavf)
    WebView webCinemavf;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    /**
     * Start page taken from the vfUrl extra; the goods branch of the timeout dialog reloads it.
     */
    private String url;
    /**
     * One progress dialog for the whole screen: shown on every page start, dismissed on every page
     * finish and in onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * At most one is true after a payment starts: each payment entry point sets its own flag and
     * clears the other, and onResume clears the flag once it has read that result.
     */
    private Boolean isWxpay = false, isValbeDor = false;
    /**
     * Launch type extra such as goods, shopFragment or cineselect; it picks where the complete
     * button and the timeout dialogs lead, and is forwarded to login.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinemavf);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("vfUrl");
        type = getIntent().getStringExtra("type");
        // Created once with an empty message; the WebViewClient reuses this single instance for
        // every page load.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        webCinemavf.getSettings().setDatabaseEnabled(true);
        // Private app directory used as the geolocation database path below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webCinemavf.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webCinemavf.getSettings().setGeolocationDatabasePath(dir);
        // 开启JavaScript和DomStorage功能
        webCinemavf.getSettings().setJavaScriptEnabled(true);
        webCinemavf.getSettings().setDomStorageEnabled(true);
        webCinemavf.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // Mixed content mode only exists from Lollipop on; compatibility mode lets an https page
        // load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webCinemavf.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webCinemavf.loadUrl(url);
        webCinemavf.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the helper reports as opened outside are consumed by returning true, so the
                // WebView does not load them.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                // A film-order URL opens FilmOrderActivity with the encrypted member id and the
                // saved token, then this screen finishes.
                if (url.contains("filmOrder/needToken/goFilmOrderPage")) {
                    Intent filmIntent = new Intent(mContext, FilmOrderActivity.class);
                    // If encryption throws, the stack trace is printed and FilmOrderActivity still
                    // starts, but without a url extra.
                    try {
                        filmIntent.putExtra("url", "https://cinema.example/hm-api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(filmIntent);
                    finish();
                }
                return false;
            }
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isDestroyed needs API 17, which the RequiresApi annotation marks; the check
                // keeps the dialog from being touched after the activity is destroyed.
                if (!isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("url:", url);
                if (!isDestroyed()) {
                    loadingDialog.show();
                }
                // The first matching fragment in this order sets the title, e.g. a URL containing
                // goods/needToken/submit gives 支付订单. The success page also shows the complete
                // button, and nothing here hides it again.
                if (url.contains("goods/index")) {
                    tvTitle.setText("观影套餐");
                } else if (url.contains("goods/needToken/detail")) {
                    tvTitle.setText("提交订单");
                } else if (url.contains("goods/needToken/submit")) {
                    tvTitle.setText("支付订单");
                } else if (url.contains("goods/needToken/paypage")) {
                    tvTitle.setText("支付订单");
                } else if (url.contains("goods/success")) {
                    rlComplete.setVisibility(View.VISIBLE);
                    tvTitle.setText("支付成功");
                } else if (url.contains("balance/needToken/goRechargePage")) {
                    tvTitle.setText("充值");
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                // Legacy error callback: it steps back in history when possible, otherwise it
                // shows the bundled error.html asset.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }


        });
        // The page reaches native code under three names: jsInterface for the login check,
        // dialogJsInterface for closing and timeout dialogs, and alipayJsInterface for payments,
        // the launch type and a second timeout dialog.
        JavaScriptMethodsVF mJavaScriptMethods = new JavaScriptMethodsVF(CinemaVFActivity.this, webCinemavf);
        webCinemavf.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        webCinemavf.addJavascriptInterface(new DialogJSInteration(CinemaVFActivity.this, handler), "dialogJsInterface");
        //支付传值
        webCinemavf.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");
    }

    /**
     * Created during construction on the main thread, so posted runnables run there; the bridge
     * classes post dialog work through it, and it handles no messages itself.
     */
    private Handler handler = new Handler() {

    };


    /**
     * The BaseActivity network callbacks and hooks are implemented empty; this screen does its
     * work in the WebView.
     */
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
    protected void onCreate() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void fillData() {

    }

    /**
     * Back key follows WebView history through pageGoBack rather than closing the activity at
     * once.
     */
    @Override
    public void onBackPressed() {
        //返回键返回的是history回退记录而不是整个浏览器的Activity返回

        pageGoBack();

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        pageGoBack();
    }

    /**
     * Without history the keyboard is hidden and the screen finishes. With history, the current
     * URL decides: the pay page asks for confirmation and stays, the success page jumps to the
     * film-order page and finishes, and any other page steps back.
     */
    public void pageGoBack() {
        if (webCinemavf.canGoBack()) {
            if (webCinemavf.getUrl().contains("goods/needToken/paypage")) {
                showOrderBackDialog("确认放弃支付?", getString(R.string.tip_order_cancel), "继续下单", "确认");
                return;
            } else if (webCinemavf.getUrl().contains("goods/success")) {
                Intent filmIntent = new Intent(mContext, FilmOrderActivity.class);
                try {
                    // Same film-order URL as in shouldOverrideUrlLoading; an encryption failure
                    // leaves the extra out.
                    filmIntent.putExtra("url", "https://cinema.example/hm-api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(filmIntent);
                finish();
            } else {
                webCinemavf.goBack();
            }
        } else {
            hintKeyboard();
            finish();
        }
    }

    public void showOrderBackDialog(String title, String message, String cancle, String ok) {
        // The window is dimmed to half alpha while the dialog is up; both callbacks restore alpha
        // 1.0 after dismissing.
        final WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(CinemaVFActivity.this, title, message, cancle, ok);
        // Neither outside taps nor the back key close it, so the window regains full alpha only
        // through one of the two callbacks.
        oneNetDialog.setCanceledOnTouchOutside(false);
        oneNetDialog.show();
        oneNetDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {

            @Override
            public void doSure() {
                // doSure only dismisses, leaving the user on the pay page.
                try {
                    oneNetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }

            @Override
            public void doCancel() {
                // doCancel opens the film-order page through initGoodsOrderHttp and finishes this
                // screen.
                try {
                    oneNetDialog.dismiss();
                    //继续下单
                    initGoodsOrderHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }

        });
        oneNetDialog.setCancelable(false);

    }

    /**
     * Same jump as the success path, but the member id payload also carries type 1.
     */
    private void initGoodsOrderHttp() {
        Intent filmIntent = new Intent(mContext, FilmOrderActivity.class);
        try {
            filmIntent.putExtra("url", "https://cinema.example/hm-api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId(true) + "&token=" + SPUtils.getToken(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(filmIntent);
        finish();
    }

    @OnClick(R.id.rl_complete)
    public void onViewCompleteClicked() {
        // goods returns to FilmIndexActivity; shopFragment opens it with id 2 after storing type
        // index. Any other type leaves the button with no effect.
        if ("goods".equals(type)) {
            startActivity(new Intent(this, FilmIndexActivity.class));
            finish();
        } else if ("shopFragment".equals(type)) {
            Intent shopIntent = new Intent(this, FilmIndexActivity.class);
            shopIntent.putExtra("id", 2);
            SPUtils.put(this, "type", "index");
            startActivity(shopIntent);
            finish();
        }

    }

    /**
     * Builds a map with the saved cinemaID and flag 1, turns it into JSON, RSA-encrypts it with
     * the embedded public key, strips tabs and line breaks from the ciphertext and URL-encodes it
     * as UTF-8.
     */
    private String afterRsa() throws Exception {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("cinemaId", (String) SPUtils.get(this, "cinemaID", ""));
        jsonMap.put("flag", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    /**
     * Logged in means both the saved phoneNumber and memberID are non-empty.
     */
    private boolean checkIsLogin() {
        String phoneNumber = (String) SPUtils.get(this, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(this, "memberID", "");
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null) {
            return false;
        }
        return true;
    }

    /**
     * Film-order URLs from page navigation and the success page use this form, without the type
     * field.
     */
    private String getMemberId() throws Exception {
        return getMemberId(false);
    }

    /**
     * Example: a saved id of 42 gives a map with memberId "42", plus type "1" when isAddType is
     * true. Its JSON is RSA-encrypted, stripped of tabs and line breaks, wrapped as a map under
     * data, turned into JSON again and URL-encoded. A missing id gives memberId "0".
     */
    private String getMemberId(boolean isAddType) throws Exception {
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
        // Only the payment started last is checked, because each entry point sets one flag and
        // clears the other.
        if (isWxpay) {
            // When nothing is stored the default is 1, so a missing WeChat result counts as
            // failure and calls keyboardCancel.
            String payResult = (String) SPUtils.get(this, "wxpayResult", "1");
            if (payResult.equals("0")) {
                // goSuccess and keyboardCancel are page functions, run by loading javascript:
                // URLs.
                webCinemavf.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                webCinemavf.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            //使用银联内置返回结果判断支付结果
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        String orerNumber = ResultInfo.getOrderInfo();
                        if (orerNumber != null) {
                            webCinemavf.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        webCinemavf.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // CPGlobalInfo.init runs after every mobilepayment check, whatever the result, and
            // then the flag is cleared.
            CPGlobalInfo.init();
            isValbeDor = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 支付页面返回处理
         */
        if (null != data) {
            // pay_result is matched ignoring case: success, fail and cancel each call a page
            // function and show a toast; any other value does nothing.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                webCinemavf.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("fail")) {
                webCinemavf.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                webCinemavf.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exposed as dialogJsInterface; holds the activity and the main-thread handler it needs for
     * dialogs.
     */
    private class DialogJSInteration {
        private Activity mactivity;
        private Handler handler;

        public DialogJSInteration(Activity mactivity, Handler handler) {
            this.mactivity = mactivity;
            this.handler = handler;
        }

        @JavascriptInterface
        public void payJumpMethods(boolean isDestory) {
            if (isDestory) {
                finish();
            }
        }

        /**
         * 提交订单倒计时时间到0
         */
        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void showTimeOutDialog(final String title, final String nextStep) {
            // Bridge methods run off the main thread, so the dialog is posted to the handler, and
            // nothing is posted once the activity is destroyed.
            if (!mactivity.isDestroyed()) {
                handler.post(new Runnable() {
                    public void run() {
                        showDialog(title, nextStep);
                    }
                });
            }
        }

        /**
         * Dims the window and shows a timeout dialog that only its button can close; that button
         * restores full alpha and then acts on the launch type.
         */
        private void showDialog(String title, String nextStep) {
            final WindowManager.LayoutParams lp2 = mactivity.getWindow().getAttributes();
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

                        // shopFragment and cineselect close the screen, goods reloads the start
                        // url, and other types only close the dialog. A null type makes the string
                        // switch throw; the catch prints it, and alpha is still restored.
                        switch (type) {
                            case "shopFragment":
                                mactivity.finish();
                                break;
                            case "cineselect":
                                mactivity.finish();
                                break;
                            case "goods":
                                webCinemavf.loadUrl(url);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    mactivity.getWindow().setAttributes(lp);

                }
            });
            oneDialog.setCancelable(false);

        }

    }

    /**
     * webview传参
     * 客户账号传参
     */
    private class JavaScriptMethodsVF extends JavaScriptMethods {

        public JavaScriptMethodsVF(Activity mactivity, WebView webView) {
            super(mactivity, webView);
        }

        @JavascriptInterface
        @Override
        public String checkIsLoginMethods() {
            String phoneNumber = (String) SPUtils.get(CinemaVFActivity.this, "phoneNumber", "");
            String vipmemberID = (String) SPUtils.get(CinemaVFActivity.this, "memberID", "");
            int memberId = (int) SPUtils.get(CinemaVFActivity.this, "id", 0);
            if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0) {
                //跳入登录界面
                Intent headPictureIntent = new Intent(CinemaVFActivity.this, LoginActivity.class);
                headPictureIntent.putExtra("type", "VFlogn").putExtra("VFtype", CinemaVFActivity.this.type);
                CinemaVFActivity.this.startActivity(headPictureIntent);
                CinemaVFActivity.this.finish();
                return "";
            }
            return phoneNumber;
        }

    }

    /**
     * 注意:因为这部分是在子线程中，而修改UI的操作只能在主线程中，所以要使用一个Handler
     */
    private class AliPayJscript {
        /**
         * Message code the pay thread uses to hand the Alipay result to mHandler.
         */
        private static final int SDK_PAY_FLAG = 1001;
        /**
         * WeChat API instance, created again on every wxChatPayMethods call.
         */
        private IWXAPI api;

        /**
         * 用于支付宝更改UI
         */
        private Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The Alipay result map is wrapped in PayResult; status 9000 calls goSuccess() in
                // the page, and any other status calls keyboardCancel().
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        msg.getData().getString("orderMessage");
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            if (resultStatus != null) {
                                try {
                                    webCinemavf.loadUrl("javascript:goSuccess()");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            webCinemavf.loadUrl("javascript:keyboardCancel()");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // 支付在子线程中运行
        @JavascriptInterface
        public void alipayMethods(final String json) {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
            // and the order json are sent to mHandler as SDK_PAY_FLAG, and the page is updated on
            // the main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(CinemaVFActivity.this);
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
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * 提交订单倒计时时间到0
         */
        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void showTimeOutDialog(final String title, final String nextStep) {
            // Same page call as in dialogJsInterface, but here the button always opens
            // FilmIndexActivity with id 2 and type index, whatever the launch type.
            if (!isDestroyed()) {
                handler.post(new Runnable() {
                    public void run() {
                        showDialog(title, nextStep);
                    }
                });
            }
        }

        /**
         * Dims the window to half alpha; the dialog's button restores full alpha after the jump.
         */
        private void showDialog(String title, String nextStep) {
            final WindowManager.LayoutParams lp2 = getWindow().getAttributes();
            lp2.alpha = 0.5f;
            getWindow().setAttributes(lp2);
            final TimeOutDialog oneDialog = new TimeOutDialog(CinemaVFActivity.this, title, nextStep);
            oneDialog.setCanceledOnTouchOutside(false);
            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {

                @Override
                public void doCancel() {
                    try {
                        oneDialog.dismiss();
                        Intent shopIntent = new Intent(CinemaVFActivity.this, FilmIndexActivity.class);
                        shopIntent.putExtra("id", 2);
                        SPUtils.put(CinemaVFActivity.this, "type", "index");
                        startActivity(shopIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);

                }
            });
            oneDialog.setCancelable(false);

        }

        /**
         * 获取当前跳转的类型
         */
        @JavascriptInterface
        public String getType() {
            // Reads the type extra from the launch intent on every call, the same extra onCreate
            // stores in the type field.
            String type = getIntent().getStringExtra("type");
            return type;
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            api = WXAPIFactory.createWXAPI(CinemaVFActivity.this, "YOUR_WECHAT_APP_ID");
            // The page's JSON is parsed into WeiXinBean, and its app id, partner id, prepay id,
            // nonce, timestamp, package and sign are copied into the PayReq sent to WeChat.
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
            // isWxpay makes the next onResume read wxpayResult.
            isWxpay = true;
            isValbeDor = false;
        }

        /**
         * 银联支付
         */
        @JavascriptInterface
        public void valbeDorMethods(String param) {
            // Opens the mobilepayment MainActivity with the order info and mode 00 after passing
            // it this package name. isValbeDor makes the next onResume check Utils.getResultInfo.
            Utils.setPackageName(mContext.getPackageName());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // A page that never finished loading can leave the dialog showing, so it is dismissed
        // before the activity is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
