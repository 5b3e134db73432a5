/*
 * Checks BillActivity's titles for its list and detail pages, that back with page history stays in
 * the screen, and that the back row finishes it and starts FilmIndexActivity with id 3.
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
public class BillActivityTest {
    static final String HOST = "https://cinema.example/api/";

    @Test
    public void pageTitlesAndBackToTheMineTab() throws Exception {
        String url = HOST + "bill/needToken/goBillPage?params=p&token=t";
        BillActivity page = open(BillActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("交易明细", goTo(page, url));
        assertEquals("详情", goTo(page, HOST + "bill/needToken/getBillById?id=1"));
        // The detail entry was pushed by goTo, so back steps within the page and the screen stays.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // The back row leaves even with history left, unlike onBackPressed above.
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(FilmIndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("id", 0));
    }
}
