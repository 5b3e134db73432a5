package cn.midelor.hmcinema;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;
import cn.midelor.hmcinema.utils.SPUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Moves the tests share: a stored login, taps, page bridge calls, and what the app shows or starts. */
public final class Jobs {
    private Jobs() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a member's login as LoginActivity leaves it, with a new token from the stand-in server; returns the token. */
    public static String login() throws Exception {
        StandInServer.start();
        String answer = new OkHttpClient().newCall(new Request.Builder().url("https://cinema.example/hm-api/member/login.do")
                .post(RequestBody.create(null, "{}")).build()).execute().body().string();
        String token = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        SPUtils.put(app(), "id", 123);
        SPUtils.put(app(), "memberID", "M000123");
        SPUtils.put(app(), "phoneNumber", "13800000000");
        SPUtils.put(app(), "token", token);
        return token;
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Taps a view and runs the main looper, where ButterKnife's click guard opens again for the next tap. The guard is
     * static: a test that ended on a tap leaves it shut, so it is opened first.
     */
    public static void tap(View view) {
        try {
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("no ButterKnife click guard", e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; returns the activity the tap started, or null. */
    public static Intent tapNext(View view) {
        tap(view);
        return next();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest toast's text: CustomToast's own view, else a plain toast's text (null if none). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), R.id.message);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    public static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** The screen's WebView (the first in its views), or null. */
    public static WebView web(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page's link off the back end's hosts goes to the browser, not into the screen's WebView with its bridges. */
    public static void linkOutsideOpensTheBrowser(Activity screen) {
        while (next() != null) {
            // what the screen opened before
        }
        WebView web = web(screen);
        String url = "https://elsewhere.example/page";
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            throw new AssertionError("the WebView went on to " + url);
        }
        Intent browser = next();
        if (browser == null || !Intent.ACTION_VIEW.equals(browser.getAction()) || !url.equals(browser.getDataString())) {
            throw new AssertionError("not handed to the browser: " + browser);
        }
    }

    public static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    public static String lastUrl(Activity screen) {
        return lastUrl(web(screen));
    }

    /**
     * Calls the @JavascriptInterface method of the page's object window[name], as the page does: on a thread of
     * its own (the JavaBridge), then runs the main looper; returns what the method returned.
     */
    public static Object js(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method m = bridgeMethod(bridge, method, args.length);
        Object[] answer = new Object[1];
        Throwable[] failure = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                answer[0] = m.invoke(bridge, args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        page.start();
        page.join();
        if (failure[0] != null) {
            throw new AssertionError(name + "." + method + " failed", failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    public static Object js(Activity screen, String name, String method, Object... args) throws Exception {
        return js(web(screen), name, method, args);
    }

    /**
     * Calls the bridge method as js does but on the test's own (main) thread, without running the looper: the ticket
     * tests' form, kept since SeatPayActivity's fingerPrintMethods toasts from the calling thread.
     */
    public static Object callJs(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        return bridgeMethod(bridge, method, args.length).invoke(bridge, args);
    }

    private static Method bridgeMethod(Object bridge, String method, int arity) {
        if (bridge == null) {
            throw new AssertionError("no bridge object for " + method);
        }
        for (Class<?> c = bridge.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == arity && m.isAnnotationPresent(JavascriptInterface.class)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new AssertionError("no " + bridge.getClass().getName() + "." + method);
    }
}
