/*
 * Checks MemberCenterActivity's web page: the titles for four URLs, back stepping through page
 * history, rl_back leaving for FilmIndexActivity with tab id 3, and the pay calls answering CANCEL
 * until MainActivity.paid is set. The static paid flag is reset after each test, since it would
 * otherwise carry over to later tests in the same run.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import com.valbedor.mobilepayment.activity.MainActivity;

import cn.midelor.hmcinema.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {
    static final String HOST = "https://cinema.example/api/";
    static final String URL = HOST + "memberCentre/needToken/goMemberCentrePage?params=p&token=t";

    @After
    public void unpaid() {
        MainActivity.paid = false;
    }

    @Test
    public void pageTitlesAndBackToTheMineTab() throws Exception {
        MemberCenterActivity page = open(MemberCenterActivity.class, URL).get();
        assertEquals(URL, lastUrl(page));
        assertEquals("会员中心", goTo(page, URL));
        assertEquals("会员介绍", goTo(page, HOST + "memberCentre/goMemberRulePage"));
        assertEquals("充值明细", goTo(page, HOST + "memberCentre/needToken/goRechargeRecordPage"));
        assertEquals("充值", goTo(page, HOST + "balance/needToken/goRechargePage"));
        // Four pages were loaded, so three back presses return to the first one without finishing
        // the screen.
        for (int i = 0; i < 3; i++) {
            page.onBackPressed();
        }
        assertFalse(page.isFinishing());
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(FilmIndexActivity.class.getName(), home.getComponent().getClassName());
        // Leaving from this screen opens FilmIndexActivity with id 3.
        assertEquals(3, home.getIntExtra("id", 0));
    }

    @Test
    public void payCallsTellThePageUnpaidThenPaid() throws Exception {
        ActivityController<MemberCenterActivity> page = open(MemberCenterActivity.class, URL);
        // pay(page) gives three results: with paid unset all three are CANCEL, and with paid set
        // the third is SUCCESS and a toast follows.
        assertEquals(Arrays.asList(CANCEL, CANCEL, CANCEL), pay(page));
        MainActivity.paid = true;
        assertEquals(SUCCESS, pay(page).get(2));
        assertEquals("支付成功！", toast());
    }
}
