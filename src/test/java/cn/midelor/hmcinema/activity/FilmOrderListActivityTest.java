/*
 * Robolectric test for FilmOrderListActivity, a web screen listing the user's films. Each bridge
 * method on ticketsJsInterface is called through callJs: ticketsMethods opens cinema selection
 * with the film code, and checkIsLogin returns false and starts a screen given the caller's type.
 * getFilmId ends in a "分享成功" toast once the main looper is idled.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmOrderListActivityTest {

    @Test
    public void listBridgeOpensTheCinemaChecksLoginAndShares() throws Exception {
        // The url ends in an empty token, which goes with the logged-out answer the checkIsLogin
        // call gives below.
        String url = "https://cinema.example/api/mine/needToken/goMyMovieListPage?params=P&token=";
        FilmOrderListActivity list = Robolectric.buildActivity(FilmOrderListActivity.class,
                new Intent(app(), FilmOrderListActivity.class).putExtra("url", url)).setup().get();
        WebView page = list.findViewById(R.id.wv_filmorderlist);
        assertEquals(url, lastUrl(page));

        callJs(page, "ticketsJsInterface", "ticketsMethods", "F002");
        Intent cinema = shadowOf(list).getNextStartedActivity();
        assertEquals(CineSelect.class.getName(), cinema.getComponent().getClassName());
        assertEquals("F002", cinema.getStringExtra("filmCode"));

        // For a logged-out user checkIsLogin returns false and starts a screen whose type extra is
        // the argument passed, "mimeMovieList".
        assertEquals(false, callJs(page, "ticketsJsInterface", "checkIsLogin", "mimeMovieList"));
        assertEquals("mimeMovieList", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        callJs(page, "ticketsJsInterface", "getFilmId", "12", "示例影片", "https://img.example/12.jpg", "简介");
        // The share result is posted to the main looper, so it must be idled before the toast can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", toast());
    }
}
