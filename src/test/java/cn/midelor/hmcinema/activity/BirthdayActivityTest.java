/*
 * Checks that BirthdayActivity loads its url extra, shows its fixed title, and finishes when its
 * back row is tapped.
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
public class BirthdayActivityTest {
    @Test
    public void pageAndBack() throws Exception {
        String url = "https://movie.cinema.example/hm-api/activity/needToken/birthDay?params=p&token=t";
        BirthdayActivity page = open(BirthdayActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("生日", title(page));
        // tap reopens ButterKnife's static click guard first, so a tap that ended an earlier test
        // cannot swallow this one.
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
