/*
 * Checks InviteActivity's web page with the Jobs and MineJobs helpers: the loaded URL, the title
 * each URL sets, that outside links open the browser, and that back within page history keeps the
 * screen while rl_back finishes it.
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
public class InviteActivityTest {
    static final String HOST = "https://movie.cinema.example/hm-api/";

    @Test
    public void pageTitlesAndBack() throws Exception {
        String url = HOST + "invite/needToken/goInvitePage.do?params=p&token=t";
        InviteActivity page = open(InviteActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("邀请好友", goTo(page, url));
        linkOutsideOpensTheBrowser(page);
        assertEquals("邀请明细", goTo(page, HOST + "invite/needToken/goInviteDetail"));
        // Two pages have been loaded, so this back press steps back in page history instead of
        // finishing the screen.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        goTo(page, url + "&again=1");
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
