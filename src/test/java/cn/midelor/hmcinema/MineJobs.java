package cn.midelor.hmcinema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.valbedor.mobilepayment.activity.MainActivity;

import cn.midelor.hmcinema.utils.SPUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the [mine] tests: a stored login, and the moves the member H5 screens share. */
public final class MineJobs {
    public static final String CANCEL = "javascript:keyboardCancel()";
    public static final String SUCCESS = "javascript:goSuccess()";

    private MineJobs() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a member's login as LoginActivity leaves it, with a token the stand-in server gave; returns the token. */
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
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A user's tap on the view (a while after the last one: ButterKnife's click debounce, a static flag that
     * a test ending right after a tap leaves shut, is open again); returns the activity it started, or null.
     */
    public static Intent tap(View view) throws Exception {
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** Starts the screen with extra "url" and the given name/value extra pairs. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String url, String... extras) {
        Intent intent = new Intent(app(), screen).putExtra("url", url);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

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

    public static String lastUrl(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /** The page goes on to url (a history entry) as the WebView would; returns the screen's title then. */
    public static String goTo(Activity screen, String url) {
        WebView web = web(screen);
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebViewClient().onPageFinished(web, url);
        return title(screen);
    }

    public static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Calls a method of the page's JS object, as the page does. */
    public static void callJs(Activity screen, String object, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web(screen)).getJavascriptInterface(object);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no " + object + "." + method);
    }

    /**
     * The page's Alipay, WeChat and valbedor pay calls (its alipayJsInterface), each run to its end as the
     * user would (back from WeChat, the valbedor pay screen answering); returns what the page was told after each.
     */
    public static List<String> pay(ActivityController<? extends Activity> screen) throws Exception {
        Activity page = screen.get();
        List<String> told = new ArrayList<>();
        web(page).loadUrl("about:blank");
        callJs(page, "alipayJsInterface", "alipayMethods", "alipay_sdk=1&biz_content=order");
        StandInServer.until(() -> !"about:blank".equals(lastUrl(page)));
        told.add(lastUrl(page));
        web(page).loadUrl("about:blank");
        callJs(page, "alipayJsInterface", "wxChatPayMethods", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        screen.pause().resume();
        told.add(lastUrl(page));
        web(page).loadUrl("about:blank");
        callJs(page, "alipayJsInterface", "valbeDorMethods", "tn_order");
        Robolectric.buildActivity(MainActivity.class, next()).setup();
        screen.pause().resume();
        told.add(lastUrl(page));
        return told;
    }

    /** The text of the latest toast, a plain one or a CustomToast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }
}
