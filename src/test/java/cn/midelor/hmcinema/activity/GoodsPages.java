package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.midelor.hmcinema.utils.SPUtils;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the goods H5 screens' tests: open a screen on its url, let its page move on (taps and bridge calls: Jobs). */
final class GoodsPages {
    private GoodsPages() {
    }

    /** The member the mall leaves logged in. */
    static void login() {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "id", 7);
        SPUtils.put(c, "memberID", "M0007");
        SPUtils.put(c, "phoneNumber", "13800000000");
        SPUtils.put(c, "token", "tk7");
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, String url) {
        login();
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url));
    }

    /** The page moves to url: the WebView loads it and its client hears it start. */
    static void page(WebView wv, String url) {
        wv.loadUrl(url);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
    }
}
