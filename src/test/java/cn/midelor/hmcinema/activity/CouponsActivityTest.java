/*
 * Robolectric tests for CouponsActivity, the coupon list web screen, using the Jobs and MineJobs
 * helpers. The tests check its title and url. They check that the title-bar back opens the mine
 * tab (id 3). They check where the couponsInterface bridge method nowUses sends the user: argument
 * 1 opens FilmIndexActivity with no id, and argument 3 opens the mall tab (id 2). In every case
 * the screen finishes.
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
public class CouponsActivityTest {
    static final String URL = "https://cinema.example/api/points/needToken/couponsList?info=i&token=t";

    @Test
    public void pageAndBackToTheMineTab() throws Exception {
        CouponsActivity page = open(CouponsActivity.class, URL).get();
        assertEquals(URL, lastUrl(page));
        assertEquals("卡券", title(page));
        // Two page moves give the page a history, yet the rl_back tap still leaves the screen
        // instead of going back a page.
        goTo(page, URL);
        goTo(page, URL + "&page=2");
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(3, home.getIntExtra("id", 0));
    }

    @Test
    public void useNowOpensFilmsAndBuyNowOpensTheMall() throws Exception {
        CouponsActivity page = open(CouponsActivity.class, URL).get();
        js(page, "couponsInterface", "nowUses", 1);
        Intent films = next();
        assertEquals(FilmIndexActivity.class.getName(), films.getComponent().getClassName());
        // With no id extra, FilmIndexActivity opens on its default tab, not on a chosen one.
        assertFalse(films.hasExtra("id"));
        assertTrue(page.isFinishing());
        // A fresh screen is needed because the first one has already finished.
        CouponsActivity again = open(CouponsActivity.class, URL).get();
        js(again, "couponsInterface", "nowUses", 3);
        assertEquals(2, next().getIntExtra("id", 0));
        assertTrue(again.isFinishing());
    }
}
