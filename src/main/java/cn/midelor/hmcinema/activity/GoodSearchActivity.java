/*
 * Shows a special-goods purchase flow as web pages in a WebView, starting from the "url" intent
 * extra, under a native header whose title follows the current page. onCreate binds the views and
 * calls initData. initData configures the WebView, installs a client that keeps navigation inside
 * it and retitles the header from URL substrings, and registers two JavaScript bridges. The back
 * arrow and the system back key both map the current URL to goBack or finish plus a matching
 * title. The Alipay bridge runs the payment on a worker thread and reports the outcome to the page
 * through a main-thread handler.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AlwaysUseMethods;
import cn.midelor.hmcinema.utils.JavaScriptMethods;

import com.alipay.sdk.app.PayTask;
import com.vondear.rxtools.module.alipay.PayResult;

import java.util.Map;

public class GoodSearchActivity extends Activity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.wv_specialgoods)
    WebView wvSpecialgoods;
    /**
     * Shown on each page start and dismissed on each page finish and in onDestroy.
     */
    private Dialog loadingDialog;
    private WebViewClient webViewClient;
    /**
     * Start address, read once from the launching intent's "url" extra.
     */
    private String wbUrl;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialgoodsdetail);
        // Must follow setContentView so the bound IDs exist, and precede initData, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        webViewClient = new WebViewClient();
        wbUrl = getIntent().getStringExtra("url");
        tvTitle.setText("商品详情");
        // The review label and the cancel icon are not used on this screen, so they are removed
        // from the header layout.
        tvFilmreview.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        wvSpecialgoods.getSettings().setDatabaseEnabled(true);
        // getDir creates the private "database" directory if it is missing; the WebView keeps
        // geolocation permission data there.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        wvSpecialgoods.getSettings().setGeolocationEnabled(true);
        wvSpecialgoods.getSettings().setGeolocationDatabasePath(dir);
        // Pages need JavaScript and DOM storage to run their scripts and to reach the bridges
        // registered below.
        wvSpecialgoods.getSettings().setJavaScriptEnabled(true);
        wvSpecialgoods.getSettings().setDomStorageEnabled(true);
        wvSpecialgoods.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvSpecialgoods.setWebChromeClient(new WebChromeClient());
        wvSpecialgoods.loadUrl(wbUrl);
        wvSpecialgoods.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that openOutside accepts are handed off and never loaded here; every other
                // link is loaded explicitly so navigation stays in this WebView.
                if (AlwaysUseMethods.openOutside(view.getContext(), url)) {
                    return true;
                }
                view.loadUrl(url);
                // These checks are independent and run in order, so the last match sets the title.
                // For example, a URL containing "/specialgood/goComplete" matches the "goComplete"
                // check and the later one, gets the payment-success title and hides both rlBack
                // and imgBack.
                if (url.contains("specialgood/confirmOrder")) {
                    tvTitle.setText("确认订单");
                }
                if (url.contains("specialgood/toPaymentPage")) {
                    tvTitle.setText("支付订单");
                }
                if (url.contains("goComplete")) {
                    tvTitle.setText("支付成功");
                    rlBack.setVisibility(View.GONE);
                }
                if (url.contains("/specialgood/toPaymentPage")) {
                    tvTitle.setText("支付订单");
                }
                if (url.contains("/specialgood/goComplete") || url.contains("/specialgood/directToComplete")) {
                    tvTitle.setText("支付成功");
                    imgBack.setVisibility(View.GONE);
                }
                if (url.contains("/specialgood/goChooseAddress") || url.contains("goList")) {
                    tvTitle.setText("收货地址");
                }
                if (url.contains("addNewAddress")
                   ) {
                    tvTitle.setText("收货地址");
                }
                if ( url.contains("goUpdateAddress")) {
                    tvTitle.setText("收货地址");
                }
                if ( url.contains("goAddReceiveAddress")) {
                    tvTitle.setText("收货地址");
                }
                if (url.contains("backToOrder")) {
                    tvTitle.setText("确认订单");
                }
                // True tells the WebView not to load the URL itself, since loadUrl above already
                // did.
                return true;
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
                // loadingDialog is created in initData before this client is installed, so it is
                // never null here.
                loadingDialog.show();
            }
        });
        // Page scripts reach these objects as window.jsInterface and window.alipayJsInterface;
        // from JELLY_BEAN on, only methods annotated @JavascriptInterface are callable.
        JavaScriptMethods mJavaScriptMethods = new JavaScriptMethods(this);
        wvSpecialgoods.addJavascriptInterface(mJavaScriptMethods, "jsInterface");
        wvSpecialgoods.addJavascriptInterface(new AliPayJscript(), "alipayJsInterface");


    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The branch depends on a substring of the current URL. A detail page finishes the
        // activity even with history. If there is history but no substring matches, the click does
        // nothing, unlike onBackPressed, which then still goes back.
        if (wvSpecialgoods.canGoBack()) {

            if (wvSpecialgoods.getUrl().contains("specialgood/toPaymentPage")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("specialgood/confirmOrder")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("商品详情");
            } else if (wvSpecialgoods.getUrl().contains("specialgood/goSpecialGoodDetail")) {
                finish();
            } else if (wvSpecialgoods.getUrl().contains("/specialgood/goChooseAddress")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("/specialgood/goSpecialGoodOrder")) {
                // Goes back without changing the title.
                wvSpecialgoods.goBack();

            } else if (wvSpecialgoods.getUrl().contains("goUpdateAddress") || wvSpecialgoods.getUrl().contains("addNewAddress") || wvSpecialgoods.getUrl().contains("goAddReceiveAddress")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("收货地址");
            } else if (wvSpecialgoods.getUrl().contains("backToOrder")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("goList")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("收货地址");
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Same URL-to-title mapping as onViewClicked, plus a final plain goBack when no substring
        // matches.
        if (wvSpecialgoods.canGoBack()) {

            if (wvSpecialgoods.getUrl().contains("specialgood/toPaymentPage")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("specialgood/confirmOrder")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("商品详情");
            } else if (wvSpecialgoods.getUrl().contains("specialgood/goSpecialGoodDetail")) {
                finish();
            } else if (wvSpecialgoods.getUrl().contains("/specialgood/goChooseAddress")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("/specialgood/goSpecialGoodOrder")) {
                wvSpecialgoods.goBack();

            } else if (wvSpecialgoods.getUrl().contains("goUpdateAddress") || wvSpecialgoods.getUrl().contains("addNewAddress") || wvSpecialgoods.getUrl().contains("goAddReceiveAddress")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("收货地址");
            } else if (wvSpecialgoods.getUrl().contains("backToOrder")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("确认订单");
            } else if (wvSpecialgoods.getUrl().contains("goList")) {
                wvSpecialgoods.goBack();
                tvTitle.setText("收货地址");
            } else {
                wvSpecialgoods.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity; the WebView is then destroyed to release its resources.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (wvSpecialgoods != null) {
            wvSpecialgoods.destroy();
        }
        super.onDestroy();
    }

    private class AliPayJscript {
        /**
         * Tags messages from the pay thread so handleMessage can recognise payment results.
         */
        private static final int SDK_PAY_FLAG = 1001;

        @JavascriptInterface
        public void alipayMethods(final String json) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(GoodSearchActivity.this);
                    Map<String, String> result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderMessage", json);
                    msg.setData(bundle);
                    // The result map travels in obj and the original order string under
                    // "orderMessage", so the main thread gets both.
                    mHandler.sendMessage(msg);

                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * The no-argument Handler binds to the looper of the constructing thread. AliPayJscript is
         * created in initData on the main thread, so handleMessage runs where WebView calls are
         * allowed.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        Log.i("Pay", "Pay:" + resultInfo);
                        String resultStatus = payResult.getResultStatus();
                        final String returnOrderMessage = msg.getData().getString("orderMessage");
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (resultStatus != null) {
                                try {

                                    // Runs the page's goSuccess() so the web flow shows its
                                    // success step.
                                    wvSpecialgoods.loadUrl("javascript:goSuccess()");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // The page's alipayCancel() handles this status; any other status reaches
                        // no page callback.
                        if (resultStatus.equals("6001")) {

                            wvSpecialgoods.loadUrl("javascript:alipayCancel()");
                        }

                        break;
                    }
                }
            }
        };
    }
}
