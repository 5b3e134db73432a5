/*
 * Robolectric tests of SeatPayActivity, opened with the url and orderId extras that the seat map
 * passes on, with a login in place and StandInServer running. openAsTheSeatMapLeavesIt runs before
 * every test and keeps the controller for lifecycle steps, the activity, and its WebView. The
 * first test drives each pay method the page's alipayJsInterface offers and expects the cancel
 * script afterwards. The second covers the back confirmation and the time-out dialog that returns
 * to the seat map.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbedor.mobilepayment.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatPayActivityTest {
    private static final String URL = "https://movie.cinema.example/hm-api/film/needToken/confirmOrder.do?params=P&token=T1";
    /**
     * This script is loaded into the page when a payment ends unpaid; the tests compare lastUrl
     * against it.
     */
    private static final String CANCEL = "javascript:keyboardCancel()";
    /**
     * The controller is kept so tests can pause and resume the activity: the WeChat and valbedor
     * cases show the cancel script only after that round trip.
     */
    private ActivityController<SeatPayActivity> controller;
    private SeatPayActivity pay;
    private WebView page;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void openAsTheSeatMapLeavesIt() throws Exception {
        login();
        Intent intent = new Intent(app(), SeatPayActivity.class).putExtra("url", URL).putExtra("orderId", "O1001");
        controller = Robolectric.buildActivity(SeatPayActivity.class, intent).setup();
        pay = controller.get();
        page = pay.findViewById(R.id.wb_show);
    }

    @Test
    public void payCallsOfThePageEndInItsCancelBranch() throws Exception {
        assertEquals(URL, lastUrl(page));
        assertEquals("确认订单", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());

        callJs(page, "alipayJsInterface", "alipayMethods", "order=O1001");
        // The Alipay answer arrives after callJs returns, hence the wait.
        assertTrue(until(() -> CANCEL.equals(lastUrl(page))));

        // Reloading URL replaces the last loaded address, so the next check cannot pass on the
        // CANCEL left by the Alipay case.
        page.loadUrl(URL);
        callJs(page, "alipayJsInterface", "wxChatPayMethods", "{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"package\":\"Sign=WXPay\"}");
        // The WeChat case is settled only when the activity comes back to the foreground, which
        // pause and resume imitate.
        controller.pause().resume();
        assertEquals(CANCEL, lastUrl(page));

        page.loadUrl(URL);
        callJs(page, "alipayJsInterface", "valbeDorMethods", "tn1");
        // valbeDorMethods starts the valbedor MainActivity pay screen with the trade number as
        // "orderInfo". Building that screen runs it before the pay page resumes.
        Intent payScreen = shadowOf(pay).getNextStartedActivity();
        assertEquals("tn1", payScreen.getStringExtra("orderInfo"));
        Robolectric.buildActivity(MainActivity.class, payScreen).setup();
        controller.pause().resume();
        assertEquals(CANCEL, lastUrl(page));

        js(page, "alipayJsInterface", "fingerPrintMethods"); // from the page's own thread
        assertEquals("当前设备不支持指纹", toast());
    }

    @Test
    public void timeOutUnlocksTheSeatsToPickAgain() throws Exception {
        // Back asks first: the dialog warns that the chosen seats will not be kept, and its left
        // button stays on the page.
        pay.onBackPressed();
        assertEquals("返回后，已选座位将不会保留", dialogText(R.id.dialog_message));
        tapDialog(R.id.dialog_left);
        assertTrue(!dialog().isShowing() && !pay.isFinishing());

        callJs(page, "dialogJsInterface", "showTimeOutDialog", "支付超时，座位已释放", "重新选座");
        // The time-out dialog is posted to the main looper, so it is idled before the dialog text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付超时，座位已释放", dialogText(R.id.dialog_message));
        tapDialog(R.id.dialog_button);
        assertTrue(until(pay::isFinishing));
        // After the time-out dialog the activity finishes and starts RecommendedSeatActivity, so
        // the user can pick seats again.
        assertEquals(RecommendedSeatActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
