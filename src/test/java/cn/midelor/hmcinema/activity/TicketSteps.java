package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.utils.SPUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Small steps shared by the ticket-buying tests: a logged-in member, page bridge calls, dialogs. */
final class TicketSteps {
    private TicketSteps() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The keys a login leaves, with a token the stand-in server has just given. */
    static void login() throws Exception {
        Request request = new Request.Builder().url("https://movie.cinema.example/hm-api/member/login.do")
                .post(RequestBody.create(null, "")).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        SPUtils.put(app(), "phoneNumber", "13800000000");
        SPUtils.put(app(), "memberID", "M000123");
        SPUtils.put(app(), "id", 123);
        SPUtils.put(app(), "token", new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a @JavascriptInterface method of the object the page sees as window[name], as the page would. */
    static Object js(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (Class<?> c = bridge.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                    m.setAccessible(true);
                    return m.invoke(bridge, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** The text of the latest toast, plain or CustomToast's own view. */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.message)).getText().toString();
    }
}
