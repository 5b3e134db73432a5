/*
 * Robolectric tests of the recharge web page, each opened on URL through the shared open helper.
 * They check the loaded address, the titles shown for other balance pages, back handling, and the
 * answers to the page's pay calls. PayTask.paid is a static switch that decides whether the Alipay
 * call reports a payment. unpaid resets it after every test, so a test that sets it leaves no paid
 * state for the next one.
 */
package cn.midelor.hmcinema.activity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * HOST ends in a double slash, and every address below is built by appending to it, so they
     * all keep it.
     */
    static final String HOST = "https://shop.example/hm-api//";
    static final String URL = HOST + "balance/needToken/goRechargePageByApp?params=p&token=t";

    @After
    public void unpaid() {
        PayTask.paid = false;
    }

    @Test
    public void pageTitlesAndBack() throws Exception {
        RechargeActivity page = open(RechargeActivity.class, URL).get();
        assertEquals(URL, lastUrl(page));
        assertEquals("充值", title(page));
        assertEquals("余额明细", goTo(page, HOST + "balance/needToken/getBalancePage"));
        assertEquals("绑定会员卡", goTo(page, HOST + "balance/needToken/toBindPage"));
        // The system back keeps this page open; only the title bar's back view closes it, as the
        // next asserts show.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void payCallsAnswerUnpaid() throws Exception {
        ActivityController<RechargeActivity> page = open(RechargeActivity.class, URL);
        // Each of the three pay calls that pay makes is answered with CANCEL, because PayTask.paid
        // is still false here.
        assertEquals(Arrays.asList(CANCEL, CANCEL, CANCEL), pay(page));
    }

    @Test
    public void paidAlipayTellsThePageAndCloses() throws Exception {
        RechargeActivity page = open(RechargeActivity.class, URL).get();
        PayTask.paid = true;
        js(page, "alipayJsInterface", "alipayMethods", "alipay_sdk=1&biz_content=order");
        // The close comes after the pay call returns, so the test polls with until instead of
        // asserting at once.
        assertTrue(until(page::isFinishing));
        assertEquals(SUCCESS, lastUrl(page));
        assertEquals("充值成功", toast());
    }
}
