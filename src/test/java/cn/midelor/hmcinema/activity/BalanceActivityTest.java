/*
 * Checks BalanceActivity's member H5 screen through MineJobs. Its title and the binding-card row
 * follow each page URL the WebView reaches. Back steps through page history, except from the
 * recharge page reached through goBalancePageByH5, where the back row leaves for
 * FilmIndexActivity. The page's three pay calls tell it CANCEL until PayTask.paid is set.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.view.View;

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
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
    static final String HOST = "https://cinema.example/api/";
    static final String URL = HOST + "balance/needToken/goBalancePage?params=p&token=t";

    @After
    public void unpaid() {
        // PayTask.paid is static, so it is reset after every test to keep a paid state from
        // reaching the next.
        PayTask.paid = false;
    }

    @Test
    public void pageTitlesAndBackToTheMineTab() throws Exception {
        BalanceActivity page = open(BalanceActivity.class, URL).get();
        assertEquals(URL, lastUrl(page));
        assertEquals("余额", goTo(page, URL));
        // The binding-card row is visible on the balance page and GONE on the recharge page, as
        // the next two checks show.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_binding_card).getVisibility());
        assertEquals("充值", goTo(page, HOST + "balance/needToken/goRechargePage"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_binding_card).getVisibility());
        assertEquals("余额明细", goTo(page, HOST + "balance/needToken/getBalancePage"));
        assertEquals("会员中心", goTo(page, HOST + "memberCentre/needToken/goMemberCentrePageByH5"));
        assertEquals("会员介绍", goTo(page, HOST + "memberCentre/goMemberRulePage"));
        assertEquals("充值明细", goTo(page, HOST + "memberCentre/needToken/goRechargeRecordPage"));
        assertEquals("绑定会员卡", goTo(page, HOST + "balance/needToken/toBindPage"));
        // goTo pushed history entries, so back stays in the page and the screen does not finish.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // From the recharge page reached in the page, back leaves for the mine tab at once.
        assertEquals("充值", goTo(page, HOST + "balance/needToken/goBalancePageByH5"));
        // Unlike onBackPressed on the bind page, the back row here finishes the screen and starts
        // FilmIndexActivity with id 3, the tab index read below.
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(FilmIndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("id", 0));
    }

    @Test
    public void payCallsTellThePageUnpaidThenPaid() throws Exception {
        ActivityController<BalanceActivity> page = open(BalanceActivity.class, URL);
        // pay makes the Alipay, WeChat and valbedor calls in that order; while unpaid, all three
        // tell the page CANCEL.
        assertEquals(Arrays.asList(CANCEL, CANCEL, CANCEL), pay(page));
        PayTask.paid = true;
        // Only the first answer, the Alipay call's, is checked once the flag is set.
        assertEquals(SUCCESS, pay(page).get(0));
    }
}
