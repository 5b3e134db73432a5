/*
 * Robolectric tests of the goods search web page, opened through GoodsPages.open. The first test
 * steps through the lifecycle by hand to see what the page loads at each stage, then drives the
 * page's pay and time-out calls. The second checks that back leaves for the mall tab.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.linkOutsideOpensTheBrowser;
import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.lastUrl;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.StandInServer.until;
import static cn.midelor.hmcinema.activity.GoodsPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchGoodActivityTest {
    static final String SEARCH = "https://movie.example/api/specialgood/goSearchGoodH5?rsa=r";

    @Test
    public void searchPageRefreshesCartPaysAndTimesOut() throws Exception {
        // Only create runs at first, so the last address is still the search page before start and
        // resume.
        ActivityController<ShopSearchGoodActivity> c = open(ShopSearchGoodActivity.class, SEARCH).create();
        WebView wv = c.get().findViewById(R.id.wv_shopsearch);
        assertEquals(SEARCH, lastUrl(wv));
        c.start().resume();
        // Resuming loads the cart-count script in place of the search address.
        assertEquals("javascript:checkShopCartNumber()", lastUrl(wv));
        linkOutsideOpensTheBrowser(c.get());

        js(wv, "alipayJsInterface", "alipayMethods", "order=6");
        // An unpaid Alipay call ends with alipayCancel loaded, after the call returns, hence the
        // wait.
        assertTrue(until(() -> "javascript:alipayCancel()".equals(lastUrl(wv))));

        js(wv, "alipayJsInterface", "showTimeOutDialog", "订单已超时", "重新下单");
        // The time-out dialog has a single button, and clicking it leaves the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        Intent mall = next();
        assertEquals(FilmIndexActivity.class.getName(), mall.getComponent().getClassName());
        // The id extra 2 is the same one that back gives in backReturnsToMallTab, and "index" is
        // stored under "type" as well.
        assertEquals(2, mall.getIntExtra("id", 0));
        assertEquals("index", SPUtils.get(RuntimeEnvironment.getApplication(), "type", ""));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void backReturnsToMallTab() {
        ShopSearchGoodActivity search = open(ShopSearchGoodActivity.class, SEARCH).setup().get();
        search.onBackPressed();
        assertEquals(2, next().getIntExtra("id", 0));
        assertTrue(search.isFinishing());
    }
}
