/*
 * Opens MemberDayActivity on a single URL and checks the loaded URL, the title, that outside links
 * go to the browser, and that rl_back finishes the screen, with no page history to step back
 * through.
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
public class MemberDayActivityTest {
    @Test
    public void pageAndBack() throws Exception {
        String url = "https://movie.cinema.example/hm-api/activity/memberDay";
        MemberDayActivity page = open(MemberDayActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("会员日", title(page));
        linkOutsideOpensTheBrowser(page);
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
