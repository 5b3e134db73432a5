/*
 * Tests MovieDetiailActivity built from FilmFragmentTest.filmDetailIntent. The first test calls
 * the page's WebViewClient.onPageStarted by hand to check the title and share-button changes, taps
 * share, and calls the ticketsJsInterface bridge to reach CineSelect. The second stores login
 * fields in SPUtils and calls checkIsLogin, which answers true with id 123 and false with id 0. On
 * false it also opens LoginActivity with the caller's type and finishes the screen.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.fragment.FilmFragmentTest.filmDetailIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetiailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void detailPageLoadsFilmFollowsTitlesSharesAndBuysTickets() throws Exception {
        Intent intent = filmDetailIntent();
        MovieDetiailActivity detail = Robolectric.buildActivity(MovieDetiailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.wv_moviemessage);
        TextView title = detail.findViewById(R.id.tv_title);
        View share = detail.findViewById(R.id.tv_cancel);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertEquals("电影详情", title.getText().toString());

        // onPageStarted is called directly with chosen URLs, so no page actually loads; the title
        // follows only the URL passed in.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://movie.cinema-service.example/hm-api/film/toViewAllComment.do", null);
        assertEquals("查看评论", title.getText().toString());
        // The comment page hides the share view, tv_cancel, and going back to the detail URL shows
        // it again.
        assertEquals(View.GONE, share.getVisibility());
        client.onPageStarted(web, intent.getStringExtra("url"), null);
        assertEquals("电影详情", title.getText().toString());
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        // The share toast arrives through the main looper, so the looper is idled before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // ticketsMethods with a film code opens CineSelect carrying that code as filmCode and
        // finishes the detail screen.
        js(web, "ticketsJsInterface", "ticketsMethods", "LMH16K3B6");
        Intent cinema = next();
        assertEquals(CineSelect.class.getName(), cinema.getComponent().getClassName());
        assertEquals("LMH16K3B6", cinema.getStringExtra("filmCode"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void checkIsLoginAnswersTrueOrOpensLogin() throws Exception {
        // All three keys are stored before setup, and checkIsLogin reads them on each call, which
        // is why changing only id later changes the answer.
        SPUtils.put(RuntimeEnvironment.getApplication(), "phoneNumber", "13800000000");
        SPUtils.put(RuntimeEnvironment.getApplication(), "memberID", "M000123");
        SPUtils.put(RuntimeEnvironment.getApplication(), "id", 123);
        Intent intent = filmDetailIntent();
        MovieDetiailActivity detail = Robolectric.buildActivity(MovieDetiailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.wv_moviemessage);
        assertEquals(true, js(web, "ticketsJsInterface", "checkIsLogin", "filmDetails"));
        assertFalse(detail.isFinishing());

        // Setting id to 0 alone makes checkIsLogin report false, even with phoneNumber and
        // memberID still stored.
        SPUtils.put(RuntimeEnvironment.getApplication(), "id", 0);
        assertEquals(false, js(web, "ticketsJsInterface", "checkIsLogin", "filmDetails"));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("filmDetails", login.getStringExtra("type"));
        assertTrue(detail.isFinishing());
    }
}
