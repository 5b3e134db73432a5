/*
 * Hosts a web shopping cart in a WebView and keeps the native title bar in step with the page.
 * onPageStarted matches each loading URL against path fragments to set the title, edit button and
 * complete button, and counts visits to the address-edit page. pageGoBack uses that count and the
 * current URL to decide whether back steps through web history, asks for confirmation, or leaves
 * for the home or order screens. Page script reaches native code through two bridges: jsInterface
 * for cart actions and alipayJsInterface for payments. Payment results come back through
 * onActivityResult, onResume (using the isWxpay and isValbeDor flags set by the bridge) or a
 * main-thread handler, and reach the page as goSuccess() or keyboardCancel() script calls.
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

public class ShoppingCartActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.rl_complete)
    RelativeLayout rlComplete;
    @Bind(R.id.wv_shopping_cart)
    WebView wvShoppingCart;
    private Dialog loadingDialog;
    /**
     * Records which external payment is pending; the bridge sets one flag before leaving the app
     * and onResume reads it, reports the result to the page and clears it.
     */
    private Boolean isWxpay = false;
    private Boolean isValbeDor = false;
    private Handler handler = new Handler() {

    };

    /**
     * Counts address-edit page loads since the last multi-step back from the list page; pageGoBack
     * adds it to the number of history steps to skip.
     */
    private int editAddressPageIndex = 0;
    /**
     * Set only around pageGoBack's multi-step goBack loop, so onPageStarted does not count address
     * pages while it is true.
     */
    boolean handleGoBack = false; //是否处理回退

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        // Resizes the window when the keyboard opens, so form fields in the page stay visible
        // instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initData();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        webViewClient = new WebViewClient();
        // Both extras come from the launching intent: url is the first page, and a type of
        // "shopSearch" makes back finish this activity instead of opening FilmIndexActivity.
        wbUrl = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        //启用数据库
        wvShoppingCart.getSettings().setDatabaseEnabled(true);
        // A private app directory, used below as the WebView's geolocation database path.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        //启用地理定位
        wvShoppingCart.getSettings().setGeolocationEnabled(true);
        //设置定位的数据库路径
        wvShoppingCart.getSettings().setGeolocationDatabasePath(dir);
        //支持js
        wvShoppingCart.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        wvShoppingCart.getSettings().setDomStorageEnabled(true);
        wvShoppingCart.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvShoppingCart.setWebChromeClient(new WebChromeClient());
        // Mixed-content mode only exists from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许混合内容
            wvShoppingCart.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvShoppingCart.loadUrl(wbUrl);
        wvShoppingCart.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When openOutside handles the URL, returning true stops the WebView from loading
                // it.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                //拦截，重定向到商品订单页面
                if (url.contains("goodsOrder/needToken/goGoodsOrderPage")) {
                    // Replaces this screen with the native order list, passing the encrypted
                    // member id and token; if getMemberId throws, the activity still starts, only
                    // without the url extra.
                    Intent in = new Intent(mContext, GoodsOrderActivity.class);
                    try {
                        in.putExtra("url", "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(in);
                    finish();
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses only while the activity is alive and the dialog is showing, so a late
                // callback after finish does not touch a dead window.
                if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isFinishing()) {
                    // Shown on every page start and hidden in onPageFinished, so each navigation
                    // shows the spinner.
                    loadingDialog.show();
                    //不记录查询参数，避免token写入日志
                    Log.e("=============================", url.split("\\?")[0]);
                    //记录进入编辑地址页面的次数
                    if (!handleGoBack) {
                        // Counts only when pageGoBack is not rewinding history; for example,
                        // opening the edit-address page twice before the list sets the count to 2.
                        if (url.contains("goUpdateAddress")) {
                            editAddressPageIndex++;
                        }
                    }
                    // The first matching branch wins, so a URL fits only one title; a URL that
                    // matches none leaves the title and buttons as they were.
                    if (url.contains("specialgood/needToken/goShoppingPage")) {
                        tvTitle.setText("购物车");
                        tv_edit.setText("编辑");
                        tv_edit.setVisibility(View.VISIBLE);
                    } else if (url.contains("specialgood/needToken/confirmOrder") || url.contains("specialgood/needToken/goSpecialGoodOrder")
                            || url.contains("specialgood/needToken/backToOrder") || url.contains("specialOrder")) {
                        tvTitle.setText("订单详情");
                        // The edit button only applies to the cart page, so the order pages hide
                        // it.
                        tv_edit.setVisibility(View.GONE);
                    } else if (url.contains("specialgood/needToken/toPaymentPage")) {
                        tvTitle.setText("支付订单");
                    } else if (url.contains("specialgood/needToken/goComplete") || url.contains("specialgood/needToken/directToComplete")) {
                        tvTitle.setText("支付成功");
                        // The complete button appears on the success page and sends the user back
                        // to the home screen through onViewClicked.
                        rlComplete.setVisibility(View.VISIBLE);
                    } else if (url.contains("specialgood/needToken/goChooseAddress") || url.contains("needToken/addNewAddress")
                            || url.contains("needToken/goUpdateAddress") || url.contains("needToken/goAddReceiveAddress")) {
                        tvTitle.setText("收货地址");
                    } else if (url.contains("/balance/needToken/goRechargePage")) {
                        tvTitle.setText("充值");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, steps back if there is history; otherwise it shows the bundled
                // error page so the user never sees a blank view.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl("file:///android_asset/error.html");
                }
            }

        });
        // Exposes the cart helper and the payment bridge to page script under the names
        // jsInterface and alipayJsInterface.
        JavaScriptMethods mJavaScriptMethods = new MyJavaScriptMethods(this, wvShoppingCart);
        wvShoppingCart.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvShoppingCart.addJavascriptInterface(new AliPayJscript(this, handler), "alipayJsInterface");
    }

    /**
     * Adds cart actions to the shared JavaScript helper. Bridge methods run off the main thread,
     * so each posts its view work with runOnUiThread.
     */
    class MyJavaScriptMethods extends JavaScriptMethods {
        public MyJavaScriptMethods(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void hodeTvEdit() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_edit.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void deleteCartData() {
            //执行删除操作
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGoodsDelete("确认删除所选商品", "", "取消", "确认");
                }
            });
        }
    }

    private String wbUrl;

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
    protected void onNetSucess(String json, int id) {

    }

    private String type;
    private WebViewClient webViewClient;

    @OnClick({R.id.rl_back, R.id.rl_complete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                pageGoBack();
                break;
            case R.id.rl_complete:
                // Marks the stored type as "index" and opens FilmIndexActivity with id 2, then
                // finishes so this screen leaves the back stack.
                Intent mintent = new Intent(this, FilmIndexActivity.class);
                mintent.putExtra("id", 2);
                SPUtils.put(this, "type", "index");
                startActivity(mintent);
                finish();
                break;
            case R.id.tv_edit:
                // The button label holds the mode: from "编辑" it switches to "完成" and calls exit()
                // in the page; from "完成" it switches back and calls accomplish().
                if ("编辑".equals(tv_edit.getText())) {
                    tv_edit.setText("完成");
                    wvShoppingCart.loadUrl("javascript:exit()");
                } else {
                    tv_edit.setText("编辑");
                    wvShoppingCart.loadUrl("javascript:accomplish()");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        pageGoBack();
    }

    /**
     * Decides what back means from the current page URL; the checks run in order and only the
     * first match acts.
     */
    public void pageGoBack() {
        if (wvShoppingCart.canGoBack()) {
            // From the list page, steps back over the pages in front of it. For example, after one
            // address edit it takes 2 + 1 = 3 steps, then resets the counter.
            if (wvShoppingCart.getUrl().contains("goList")) {
                handleGoBack = true;
                for (int i = 0; i < 2 + editAddressPageIndex; i++) {
                    wvShoppingCart.goBack();
                }
                editAddressPageIndex = 0;
                handleGoBack = false;
            } else if (wvShoppingCart.getUrl().contains("specialgood/needToken/toPaymentPage")) {
                // Leaving the payment page needs confirmation; the dialog's doCancel path abandons
                // payment and opens the order list.
                showOrderBackDialog("确认放弃支付?", getString(R.string.tip_order_cancel), "继续下单", "确认");
            } else if (wvShoppingCart.getUrl().contains("specialgood/needToken/goShoppingPage")) {
                // The cart page is the root of this flow, so back leaves the activity: a plain
                // finish when opened from search, otherwise a return to the home screen with a
                // slide animation.
                if ("shopSearch".equals(type)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, FilmIndexActivity.class);
                    intent.putExtra("id", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                }
            } else if (wvShoppingCart.getUrl().contains("specialgood/needToken/goComplete")
                    || wvShoppingCart.getUrl().contains("specialgood/needToken/directToComplete")) {
                // After a completed payment, back opens the native order list instead of returning
                // to the payment page.
                Intent in = new Intent(mContext, GoodsOrderActivity.class);
                try {
                    in.putExtra("url", "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(in);
                finish();
            } else if (wvShoppingCart.getUrl().contains("specialOrder")) {
                // From an order page, reloads the starting URL instead of going back one page.
                wvShoppingCart.loadUrl(wbUrl);
            } else {
                wvShoppingCart.goBack();
            }
        } else {
            // With no web history left, back leaves the activity the same way as on the cart page.
            if ("shopSearch".equals(type)) {
                finish();
            } else {
                Intent intent = new Intent(this, FilmIndexActivity.class);
                intent.putExtra("id", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        }
    }

    /**
     * Dims the window to half opacity while the dialog is up and restores full opacity from either
     * button. The dialog cannot be cancelled by touch or back key, so the window never stays
     * dimmed without a button press.
     */
    public void showOrderBackDialog(String tilt, String mgs, String left, String right) {
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(this, tilt, mgs, left, right);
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
                    // Inside the try block, an exception while dismissing also skips opening the
                    // order list.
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
     * Uses the same dim, show and restore pattern as showOrderBackDialog; only doCancel asks the
     * page to delete the selected items.
     */
    public void showGoodsDelete(String tilt, String mgs, String left, String right) {
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        final SwitchOverCityDialog oneNetDialog = new SwitchOverCityDialog(this, tilt, mgs, left, right);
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
                    // Calls the page's own deletion routine, so the cart contents are changed by
                    // page script, not by native code.
                    wvShoppingCart.loadUrl("javascript:confirm_popup()");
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


    //购物车跳转订单页
    private void initGoodsOrderHttp() {
        // Opens the order list like the other exits, but the member id payload also carries type
        // "1".
        Intent in = new Intent(mContext, GoodsOrderActivity.class);
        try {
            in.putExtra("url", "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId(true) + "&token=" + SPUtils.getToken(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(in);
        finish();
    }

    /**
     * Payload without the type field, used by the exits that are not from the payment page.
     */
    private String getMemberId() throws Exception {
        return getMemberId(false);
    }

    /**
     * Builds the encrypted params query value: the stored member id (0 if none) goes into a map,
     * plus type "1" when isAddType is set. Gson turns the map into JSON; the JSON is RSA-encrypted
     * with the embedded public key, wrapped as {"data": ciphertext} and URL-encoded as UTF-8. For
     * example, id 42 gives a JSON object with memberId "42" before encryption.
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
        String getKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        // Removes tabs and line breaks from the encoded ciphertext, so the value stays on one line
        // inside the JSON and the URL.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(getKey), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = gson.toJson(jsonforRequset);
        // Encoding makes characters such as braces, quotes and plus signs safe in the query
        // string.
        String enparams1 = URLEncoder.encode(enparams, "utf-8");
        return enparams1;
    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付结果在Intent的extra中，对应key为：pay_result
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                wvShoppingCart.loadUrl("javascript:goSuccess()");
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("fail")) {
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                wvShoppingCart.loadUrl("javascript:keyboardCancel()");
                Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat: a wxpayResult preference of "0" counts as success, and any other
        // value, including the default "1" when none is stored, cancels on the page. Either way
        // the flag is cleared so the result is handled once.
        if (isWxpay) {
            String wxpayResult = (String) SPUtils.get(this, "wxpayResult", "1");
            if (wxpayResult.equals("0")) {
                wvShoppingCart.loadUrl("javascript:goSuccess()");
                isWxpay = false;
            } else {
                wvShoppingCart.loadUrl("javascript:keyboardCancel()");
                isWxpay = false;
            }
        } else if (isValbeDor) {
            if (Utils.getResultInfo() != null) {
                ResultInfo resultInfo = Utils.getResultInfo();
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        resultInfo = Utils.getResultInfo();
                        String orderInfo = ResultInfo.getOrderInfo();
                        if (orderInfo != null) {
                            wvShoppingCart.loadUrl("javascript:goSuccess()");
                            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        wvShoppingCart.loadUrl("javascript:keyboardCancel()");
                    }
                }
            }
            // Resets the payment library's global state and clears the flag whatever the outcome,
            // so the next resume does not handle the same result again.
            CPGlobalInfo.init();
            isValbeDor = false;
        }

    }

    /**
     * Payment bridge exposed to page script; each method starts a payment channel or a dialog, and
     * the result later comes back to the page through goSuccess() or keyboardCancel().
     */
    public class AliPayJscript {

        private Activity mactivity;
        private Handler handler;
        private IWXAPI api;

        public AliPayJscript(Activity activity, Handler handler) {
            this.handler = handler;
            this.mactivity = activity;
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void showTimeOutDialog(final String title, final String nextTimeSession) {
            // Skips a destroyed activity; otherwise it posts to the handler passed in, which the
            // activity created on the main thread, because dialogs must be shown there.
            if (!mactivity.isDestroyed()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(title, nextTimeSession);
                    }
                });
            }
        }

        /**
         * Dims the window and shows the timeout dialog; its doCancel path opens the home screen
         * and finishes, and the dialog cannot be dismissed any other way.
         */
        private void showDialog(String title, String nextTimeSession) {
            WindowManager.LayoutParams lp2 = mactivity.getWindow().getAttributes();
            lp2.alpha = 0.5f;
            mactivity.getWindow().setAttributes(lp2);
            final TimeOutDialog oneDialog = new TimeOutDialog(mactivity, title, nextTimeSession);
            oneDialog.setCanceledOnTouchOutside(false);
            oneDialog.show();
            oneDialog.setClicklistener(new TimeOutDialog.ClickListenerInterface() {
                @Override

                public void doCancel() {
                    try {
                        oneDialog.dismiss();
                        Intent mintent = new Intent(mactivity, FilmIndexActivity.class);
                        mintent.putExtra("id", 2);
                        SPUtils.put(mactivity, "type", "index");
                        mactivity.startActivity(mintent);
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

        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShoppingCartActivity.this);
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

        @JavascriptInterface
        public void wxChatPayMethods(String tn) {
            //注册微信支付
            api = WXAPIFactory.createWXAPI(ShoppingCartActivity.this, "YOUR_WECHAT_APP_ID");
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
            Intent intent = new Intent(mContext, MainActivity.class);// mContext为上下文对象
            intent.putExtra("orderInfo", param);
            intent.putExtra("mode", "00");
            isWxpay = false;
            isValbeDor = true;
            mContext.startActivity(intent);
        }

        /**
         * Tags Alipay result messages so handleMessage can tell them apart.
         */
        private static final int SDK_PAY_FLAG = 1001;
        /**
         * Created while the bridge is built in initData on the main thread, so its messages run on
         * the main thread, where calling loadUrl is allowed.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        // A result status of "9000" runs goSuccess() in the page; any other status
                        // runs keyboardCancel().
                        String resultStatus = payResult.getResultStatus();
                        msg.getData().getString("orderMessage");
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (resultStatus.equals("9000")) {
                            try {
                                wvShoppingCart.loadUrl("javascript:goSuccess()");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 其他值判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            wvShoppingCart.loadUrl("javascript:keyboardCancel()");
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
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
