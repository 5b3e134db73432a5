/*
 * One Robolectric test of the account-information page: its loaded address and title, system back
 * keeping it open, and the title bar's back view closing it while starting a screen with the "id"
 * extra 3.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SetNickNameActivityTest {
    @Test
    public void accountPageAndBackToTheMineTab() throws Exception {
        String url = "https://cinema.example/api/account/needToken/goAccountPage?params=p&token=t";
        SetNickNameActivity page = open(SetNickNameActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("账户信息", title(page));
        goTo(page, url);
        // The edit address is visited last, so that back has a page to step to instead of closing.
        goTo(page, url + "&edit=nickname");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(3, home.getIntExtra("id", 0));
    }
}
