/*
 * Robolectric test for GoodSearchActivity, the goods-detail web screen. It checks that the url
 * extra is loaded, that the title is "商品详情" and that links outside the app open the browser. It
 * then calls the alipayJsInterface bridge method with PayTask.paid set true. It waits until the
 * page is sent javascript:goSuccess().
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static cn.midelor.hmcinema.Jobs.linkOutsideOpensTheBrowser;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodSearchActivityTest {

    /**
     * PayTask.paid is a static flag, so it is reset after each test or it would stay true for the
     * next one.
     */
    @After
    public void unpay() {
        PayTask.paid = false;
    }

    @Test
    public void loadsTheGoodsPageAndAPaidOrderReachesIt() throws Exception {
        String url = "https://movie.cinema.example/hm-api/specialgood/needToken/goSpecialGoodDetail?rsa=x&token=t";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodSearchActivity.class).putExtra("url", url);
        GoodSearchActivity page = Robolectric.buildActivity(GoodSearchActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_specialgoods);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        linkOutsideOpensTheBrowser(page);

        PayTask.paid = true;
        // The bridge object is fetched from the shadow WebView and its alipayMethods method is
        // called by reflection, as the page's script would call it.
        Object alipay = shadow.getJavascriptInterface("alipayJsInterface");
        Method pay = alipay.getClass().getMethod("alipayMethods", String.class);
        pay.setAccessible(true);
        pay.invoke(alipay, "order=1");
        // The pay result arrives later, so until polls for the goSuccess call instead of checking
        // at once.
        assertTrue(until(() -> "javascript:goSuccess()".equals(shadow.getLastLoadedUrl())));
    }
}
