package cn.midelor.hmcinema;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import com.valbedor.mobilepayment.activity.MainActivity;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the [mine] tests: the moves the member H5 screens share. */
public final class MineJobs {
    public static final String CANCEL = "javascript:keyboardCancel()";
    public static final String SUCCESS = "javascript:goSuccess()";

    private MineJobs() {
    }

    /** Starts the screen with extra "url" and the given name/value extra pairs. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String url, String... extras) {
        Intent intent = new Intent(app(), screen).putExtra("url", url);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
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

    /**
     * The page's Alipay, WeChat and valbedor pay calls (its alipayJsInterface), each run to its end as the
     * user would (back from WeChat, the valbedor pay screen answering); returns what the page was told after each.
     */
    public static List<String> pay(ActivityController<? extends Activity> screen) throws Exception {
        Activity page = screen.get();
        List<String> told = new ArrayList<>();
        web(page).loadUrl("about:blank");
        js(page, "alipayJsInterface", "alipayMethods", "alipay_sdk=1&biz_content=order");
        StandInServer.until(() -> !"about:blank".equals(lastUrl(page)));
        told.add(lastUrl(page));
        web(page).loadUrl("about:blank");
        js(page, "alipayJsInterface", "wxChatPayMethods", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        screen.pause().resume();
        told.add(lastUrl(page));
        web(page).loadUrl("about:blank");
        screen.pause().resume();
        assertEquals("a later return tells the page nothing", "about:blank", lastUrl(page));
        js(page, "alipayJsInterface", "valbeDorMethods", "tn_order");
        Robolectric.buildActivity(MainActivity.class, next()).setup();
        screen.pause().resume();
        told.add(lastUrl(page));
        return told;
    }
}
