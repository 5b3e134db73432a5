package cn.midelor.hmcinema.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.LoginActivity;

/**
 * The "jsInterface" object of the app's H5 pages. Methods are called by the page on the
 * WebView's bridge thread, so view work is posted to the UI thread. Screens subclass it to
 * change what a call does.
 */
public class JavaScriptMethods {
    protected Activity mactivity;
    protected WebView webView;

    public JavaScriptMethods(Activity mactivity) {
        this.mactivity = mactivity;
    }

    public JavaScriptMethods(Activity mactivity, WebView webView) {
        this.mactivity = mactivity;
        this.webView = webView;
    }

    /**
     * Answers the logged-in member's phone number. If nobody is logged in it opens the login
     * screen and answers "".
     */
    @JavascriptInterface
    public String checkIsLoginMethods() {
        String phoneNumber = (String) SPUtils.get(mactivity, "phoneNumber", "");
        String memberID = (String) SPUtils.get(mactivity, "memberID", "");
        int id = (int) SPUtils.get(mactivity, "id", 0);
        if (phoneNumber.isEmpty() || memberID.isEmpty() || id == 0) {
            mactivity.startActivity(new Intent(mactivity, LoginActivity.class));
            return "";
        }
        return phoneNumber;
    }

    /** Leaves the page's screen. */
    @JavascriptInterface
    public void backToActivityPage() {
        mactivity.finish();
    }

    /** Hides the screen's "edit" button of the cart page, if it has one. */
    @JavascriptInterface
    public void hodeTvEdit() {
        mactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View edit = mactivity.findViewById(R.id.tv_edit);
                if (edit != null) {
                    edit.setVisibility(View.GONE);
                }
            }
        });
    }

    /** Deletes the selected cart goods: tells the page to go on with its delete. */
    @JavascriptInterface
    public void deleteCartData() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:confirm_popup()");
            }
        });
    }
}
