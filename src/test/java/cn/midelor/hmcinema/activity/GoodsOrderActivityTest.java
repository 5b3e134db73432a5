/*
 * Robolectric tests for GoodsOrderActivity, the goods-order web screen. GoodsPages.open logs a
 * member in and builds the screen on the ORDERS url. The tests check the title "商品订单" and the
 * hidden complete view. They check that an alipayMethods call ends with keyboardCancel sent to the
 * page, and that the client loads a logistics url itself. A bare goGoodsOrderPage url reloads the
 * full ORDERS url. Back opens the mine tab (id 3), and payJumpMethods finishes the screen.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.lastUrl;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.StandInServer.until;
import static cn.midelor.hmcinema.activity.GoodsPages.open;
import static cn.midelor.hmcinema.activity.GoodsPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsOrderActivityTest {
    /**
     * The full list url, with params and token, is the one the screen must load again when the
     * page asks for goGoodsOrderPage with no query.
     */
    static final String ORDERS = "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=p&token=tk7";

    @Test
    public void pendingOrderPaidUnpaidIsToldAndBackGoesToMine() throws Exception {
        GoodsOrderActivity orders = open(GoodsOrderActivity.class, ORDERS).setup().get();
        WebView wv = orders.findViewById(R.id.wv_goodsorder);
        assertEquals(ORDERS, lastUrl(wv));
        page(wv, ORDERS);
        assertEquals("商品订单", ((TextView) orders.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, orders.findViewById(R.id.rl_complete).getVisibility());

        js(wv, "alipayJsInterface", "alipayMethods", "order=9");
        // PayTask.paid is not set here, so the order stays unpaid; the page is then sent
        // keyboardCancel, which until waits for.
        assertTrue(until(() -> "javascript:keyboardCancel()".equals(lastUrl(wv))));

        String logistics = "https://cinema.example/hm-api/goodsOrder/needToken/goLogisticsPage?o=9";
        // Calling shouldOverrideUrlLoading by hand plays out a link tap; the client loads the
        // logistics url into the same WebView.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, logistics);
        assertEquals(logistics, lastUrl(wv));
        // A goGoodsOrderPage url with no query makes the screen load ORDERS, with its params and
        // token, instead of the bare url.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage");
        assertEquals(ORDERS, lastUrl(wv));
        // Even when the WebView can go back, back leaves the screen for the mine tab (id 3).
        shadowOf(wv).setCanGoBack(true);
        orders.onBackPressed();
        assertEquals(3, next().getIntExtra("id", 0));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void payJumpClosesOrders() throws Exception {
        GoodsOrderActivity orders = open(GoodsOrderActivity.class, ORDERS).setup().get();
        // payJumpMethods called with true finishes the order screen.
        js(orders.findViewById(R.id.wv_goodsorder), "alipayJsInterface", "payJumpMethods", Boolean.TRUE);
        assertTrue(orders.isFinishing());
    }
}
