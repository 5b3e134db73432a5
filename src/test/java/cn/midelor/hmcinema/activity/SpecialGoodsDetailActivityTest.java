/*
 * Robolectric tests of SpecialGoodsDetailActivity, opened through GoodsPages.open. The first
 * follows a link from the detail page into the cart inside the same WebView. It checks that the
 * title and the edit view change with the page, then goes back. The second makes an unpaid WeChat
 * pay call, then follows a link to the goods orders, which leaves for GoodsOrderActivity.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.lastUrl;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.activity.GoodsPages.open;
import static cn.midelor.hmcinema.activity.GoodsPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialGoodsDetailActivityTest {
    /**
     * DETAIL carries a token and CART does not; lastUrl must return each one exactly as loaded.
     */
    static final String DETAIL = "https://cinema.example/api/specialgood/needToken/goSpecialGoodDetail?rsa=r&token=tk7";
    static final String CART = "https://cinema.example/api/specialgood/needToken/goShoppingPage?rsa=r";

    @Test
    public void detailToCartAndBack() throws Exception {
        SpecialGoodsDetailActivity detail = open(SpecialGoodsDetailActivity.class, DETAIL).setup().get();
        WebView wv = detail.findViewById(R.id.wv_specialgoods);
        TextView title = detail.findViewById(R.id.tv_title);
        View edit = detail.findViewById(R.id.tv_edit);
        assertEquals(DETAIL, lastUrl(wv));
        page(wv, DETAIL);
        assertEquals("商品详情", title.getText().toString());

        // The WebViewClient is called directly, as a tapped link would call it; the cart address
        // is loaded in the same WebView rather than in a new screen.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, CART);
        assertEquals(CART, lastUrl(wv));
        page(wv, CART);
        assertEquals("购物车", title.getText().toString());
        // The edit view shows on the cart until the page calls hodeTvEdit.
        assertEquals(View.VISIBLE, edit.getVisibility());
        js(wv, "jsInterface", "hodeTvEdit");
        assertEquals(View.GONE, edit.getVisibility());

        shadowOf(wv).setCanGoBack(true);
        // With history reported, back returns to the detail address instead of closing the screen.
        detail.onBackPressed();
        assertEquals(DETAIL, lastUrl(wv));
        page(wv, "https://cinema.example/api/specialgood/needToken/confirmOrder?o=1");
        assertEquals("确认订单", title.getText().toString());
    }

    @Test
    public void unpaidWeChatPayIsToldThenOrdersOpen() throws Exception {
        ActivityController<SpecialGoodsDetailActivity> c = open(SpecialGoodsDetailActivity.class, DETAIL).setup();
        WebView wv = c.get().findViewById(R.id.wv_specialgoods);
        js(wv, "alipayJsInterface", "wxChatPayMethods", "{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"package\":\"Sign=WXPay\"}");
        // The WeChat result is settled only when the activity resumes, so pause and resume come
        // before the check.
        c.pause().resume();
        assertEquals("javascript:keyboardCancel()", lastUrl(wv));

        // Unlike the cart link, the orders link is not loaded in place: it starts
        // GoodsOrderActivity with an address carrying params and finishes this screen.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage");
        Intent orders = next();
        assertEquals(GoodsOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getStringExtra("url").contains("goodsOrder/needToken/goGoodsOrderPage?params="));
        assertTrue(c.get().isFinishing());
    }
}
