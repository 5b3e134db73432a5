/*
 * Checks CinemaDetailActivity as CineSelect's arrow opens it. The screen loads the cinema detail
 * URL and shows the stored cinema name as its title once a page starts. It hands links to outside
 * hosts to the browser. Tapping its cancel view neither shows a toast nor finishes it.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CinemaDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void detailPageOfTheCinemaIsShared() throws Exception {
        // Reuses CineSelectTest.open, which stores the cinema name expected as the title below.
        CineSelect select = CineSelectTest.open("LMH16K3B6");
        tap(select.findViewById(R.id.rl_arrow));
        Intent detail = shadowOf(select).getNextStartedActivity();

        // Built from the very intent CineSelect started, so its extras are the ones the arrow tap
        // put in.
        CinemaDetailActivity page = Robolectric.buildActivity(CinemaDetailActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.wv_detail);
        String url = lastUrl(web);
        assertTrue(url.startsWith("https://api.cinema.example/hm-api/film/getCinemaDetail.do?params="));
        // The title is checked only after a page start is reported to the WebViewClient.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals("示例影城(中心店)", text(page.getWindow().getDecorView(), R.id.tv_title));
        // Drains earlier started activities, then requires shouldOverrideUrlLoading to return true
        // for an outside URL and to start an ACTION_VIEW intent for it.
        linkOutsideOpensTheBrowser(page);

        // The cancel tap must leave the screen open with no toast shown.
        tap(page.findViewById(R.id.tv_cancel));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(!page.isFinishing());
    }
}
