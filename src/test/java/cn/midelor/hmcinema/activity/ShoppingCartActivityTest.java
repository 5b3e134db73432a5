/*
 * Robolectric tests of ShoppingCartActivity, using GoodsPages.open and page, which brings the
 * WebView to an address so the title follows it. The first test covers the edit toggle, the delete
 * confirmation, and the page call that hides the edit view. The second opens a pay page and
 * presses back to raise the give-up dialog. It then makes an unpaid Alipay call and gives up,
 * which starts GoodsOrderActivity.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.linkOutsideOpensTheBrowser;
import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.lastUrl;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.StandInServer.until;
import static cn.midelor.hmcinema.activity.GoodsPages.open;
import static cn.midelor.hmcinema.activity.GoodsPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    /**
     * CART carries a token while PAY does not; the title checks only look at the path.
     */
    static final String CART = "https://movie.example/api/specialgood/needToken/goShoppingPage?params=p&token=tk7";
    static final String PAY = "https://cinema.example/hm-api/specialgood/needToken/toPaymentPage?orderId=5";

    @Test
    public void cartEditsDeletesAndHidesEdit() throws Exception {
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, CART).setup().get();
        WebView wv = cart.findViewById(R.id.wv_shopping_cart);
        TextView edit = cart.findViewById(R.id.tv_edit);
        assertEquals(CART, lastUrl(wv));
        page(wv, CART);
        assertEquals("购物车", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
        linkOutsideOpensTheBrowser(cart);
        // Tapping edit switches the label to "完成" and loads the page's exit() script.
        tap(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals("javascript:exit()", lastUrl(wv));

        js(wv, "jsInterface", "deleteCartData");
        // The right button confirms the delete, and the page's confirm_popup script is then
        // loaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("javascript:confirm_popup()", lastUrl(wv));
        js(wv, "jsInterface", "hodeTvEdit");
        assertEquals(View.GONE, edit.getVisibility());
        // An address containing confirmOrder is titled "订单详情" here; SpecialGoodsDetailActivity
        // shows "确认订单" for the same kind of address.
        page(wv, "https://cinema.example/hm-api/specialgood/needToken/confirmOrder?o=1");
        assertEquals("订单详情", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unpaidOrderIsToldThenBackGivesUpToOrders() throws Exception {
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, CART).setup().get();
        WebView wv = cart.findViewById(R.id.wv_shopping_cart);
        page(wv, PAY);
        assertEquals("支付订单", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
        // The WebView now reports history, yet back on the pay page still raises the give-up
        // dialog instead of stepping back.
        shadowOf(wv).setCanGoBack(true);
        cart.onBackPressed();
        Dialog giveUp = ShadowDialog.getLatestDialog();
        // The unpaid Alipay answer still reaches the page while the give-up dialog is open.
        js(wv, "alipayJsInterface", "alipayMethods", "order=5");
        assertTrue(until(() -> "javascript:keyboardCancel()".equals(lastUrl(wv))));
        giveUp.findViewById(R.id.dialog_right).performClick();
        Intent orders = next();
        assertEquals(GoodsOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders page address is built with a params query.
        assertTrue(orders.getStringExtra("url").startsWith("https://cinema.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params="));
        assertTrue(cart.isFinishing());
    }
}
