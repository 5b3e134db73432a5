/*
 * One Robolectric test of the delivery-address web page: its loaded address and title, outside
 * links opening the browser, back staying on the page after an edit page, and the title bar's back
 * closing it from a list page.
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
public class ShoppingAdressActivityTest {
    static final String HOST = "https://app.cinema.example/hm-api/api/member/needToken/";

    @Test
    public void pageAndBack() throws Exception {
        String url = HOST + "goReceiveAddress?rsa=r&token=t";
        ShoppingAdressActivity page = open(ShoppingAdressActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("收货地址", title(page));
        linkOutsideOpensTheBrowser(page);
        goTo(page, url);
        // The edit page gives back a page to step to, so the activity stays open.
        goTo(page, HOST + "goEditAddress?id=1");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // Back on the list: leave.
        goTo(page, HOST + "goList");
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
