package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;
import cn.midelor.hmcinema.utils.SPUtils;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the goods H5 screens' tests: open a screen on its url, let its page move on, call its bridge. */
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

    /**
     * Taps a view and runs the main looper, where ButterKnife's click guard opens again for the next tap. The guard is
     * static: a test that ended on a tap leaves it shut, so it is opened first.
     */
    static void tap(View v) throws Exception {
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String last(WebView wv) {
        return shadowOf(wv).getLastLoadedUrl();
    }

    /** Calls a bridge method on another thread, as the page's JavaBridge does, then runs the main looper. */
    static void js(WebView wv, String bridge, String method, Object... args) throws Exception {
        Object target = shadowOf(wv).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method m = target.getClass().getMethod(method, types);
        m.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                m.invoke(target, args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (failure[0] != null) {
            throw new AssertionError(method + " failed", failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity (null if none). */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
