/*
 * Robolectric tests for ConfirmSpecialActivity, the order-confirm web screen of the special goods
 * mall. GoodsPages.open stores a logged-in member and builds the screen on the ORDER url, and
 * GoodsPages.page stands for the page moving on. The bridge method valbeDorMethods starts a
 * payment screen. Coming back to this screen after payment sends keyboardCancel to the page. Back
 * and the complete view both return to the mall tab and finish the screen.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.linkOutsideOpensTheBrowser;
import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.lastUrl;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.activity.GoodsPages.open;
import static cn.midelor.hmcinema.activity.GoodsPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmSpecialActivityTest {
    /**
     * The order url's token tk7 is the same token GoodsPages.login stores for the member.
     */
    static final String ORDER = "https://cinema.example/api/specialgood/needToken/goSpecialGoodOrder?rsa=r&token=tk7";

    @Test
    public void unpaidUnionPayIsToldAndBackReturnsToMall() throws Exception {
        ActivityController<ConfirmSpecialActivity> c = open(ConfirmSpecialActivity.class, ORDER).setup();
        WebView wv = c.get().findViewById(R.id.wv_confirmspecial);
        assertEquals(ORDER, lastUrl(wv));
        page(wv, ORDER);
        assertEquals("确认订单", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
        linkOutsideOpensTheBrowser(c.get());

        // The bridge hands the order string to a payment activity as orderInfo, together with mode
        // "00".
        js(wv, "alipayJsInterface", "valbeDorMethods", "order=8");
        Intent pay = next();
        assertEquals("order=8", pay.getStringExtra("orderInfo"));
        assertEquals("00", pay.getStringExtra("mode"));
        // Creating the payment screen and then pausing and resuming this one plays out a return
        // from payment that was not completed. On resume the screen loads
        // javascript:keyboardCancel() into the page.
        Robolectric.buildActivity(com.valbedor.mobilepayment.activity.MainActivity.class, pay).create();
        c.pause().resume();
        assertEquals("javascript:keyboardCancel()", lastUrl(wv));

        page(wv, ORDER);
        // Back leaves the screen even though the WebView reports it can go back, so the page
        // history is not walked here.
        shadowOf(wv).setCanGoBack(true);
        c.get().onBackPressed();
        // Id 2 is the index of the shop tab, as FilmIndexActivityTest shows when it opens with id
        // 2.
        assertEquals(2, next().getIntExtra("id", 0));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void completePageLeadsToMall() throws Exception {
        ConfirmSpecialActivity confirm = open(ConfirmSpecialActivity.class, ORDER).setup().get();
        // A goComplete url makes the rl_complete view visible; tapping it opens the mall tab (id
        // 2) and finishes the screen.
        page(confirm.findViewById(R.id.wv_confirmspecial), "https://cinema.example/api/specialgood/needToken/goComplete?o=8");
        View complete = confirm.findViewById(R.id.rl_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());
        tap(complete);
        assertEquals(2, next().getIntExtra("id", 0));
        assertTrue(confirm.isFinishing());
    }
}
