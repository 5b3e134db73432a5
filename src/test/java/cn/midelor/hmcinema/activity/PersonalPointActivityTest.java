/*
 * Checks PersonalPointActivity's page titles, that back steps within page history, and that
 * leaving goes to the tab chosen by the "type" extra: id 3 for "mine" and id 2 for "shop".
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
public class PersonalPointActivityTest {
    static final String HOST = "https://cinema.example/api/points/needToken/";

    @Test
    public void pageTitlesAndBackToTheTabItCameFrom() throws Exception {
        String url = HOST + "index?info=i&type=0&token=t";
        PersonalPointActivity page = open(PersonalPointActivity.class, url, "type", "mine").get();
        assertEquals(url, lastUrl(page));
        assertEquals("积分明细", goTo(page, HOST + "detail"));
        assertEquals("积分规则", goTo(page, HOST + "rule"));
        assertEquals("卡券", goTo(page, HOST + "list"));
        // After three page loads, one back press stays on the screen and steps back a page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // Back on an index page: leave for the mine tab.
        assertEquals("积分", goTo(page, url));
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(3, home.getIntExtra("id", 0));
        // Opened from the mall (type "shop"): back returns to the mall tab.
        PersonalPointActivity fromShop = open(PersonalPointActivity.class, url, "type", "shop").get();
        // Here back is pressed on the first page, so the screen leaves at once and the next
        // started intent carries the mall tab id.
        fromShop.onBackPressed();
        assertEquals(2, next().getIntExtra("id", 0));
    }
}
