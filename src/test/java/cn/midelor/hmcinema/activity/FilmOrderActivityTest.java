/*
 * Robolectric test for FilmOrderActivity, the film-order web screen. It builds the screen on a url
 * extra and fires the client's onPageStarted by hand. It checks that the title follows the url:
 * goFilmOrderPage gives "电影订单" and goDetail gives "订单详情". Back opens FilmIndexActivity on tab 3
 * and finishes.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmOrderActivityTest {

    @Test
    public void orderPageTitlesFollowTheUrlAndBackGoesToTheMineTab() {
        String url = "https://cinema.example/api/filmOrder/needToken/goFilmOrderPage?params=P&token=T1";
        FilmOrderActivity orders = Robolectric.buildActivity(FilmOrderActivity.class,
                new Intent(app(), FilmOrderActivity.class).putExtra("url", url)).setup().get();
        WebView page = orders.findViewById(R.id.wv_filmorder);
        TextView title = orders.findViewById(R.id.tv_title);
        assertEquals(url, lastUrl(page));
        // onPageStarted is called by hand because the shadow WebView runs no page; the title is
        // set from the url passed here.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertEquals("电影订单", title.getText().toString());
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://cinema.example/api/filmOrder/needToken/goDetail?id=1", null);
        assertEquals("订单详情", title.getText().toString());

        // Back leaves the screen at once, opening FilmIndexActivity with id 3, the mine tab, and
        // finishing.
        orders.onBackPressed();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(FilmIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", 0));
        assertTrue(orders.isFinishing());
    }
}
