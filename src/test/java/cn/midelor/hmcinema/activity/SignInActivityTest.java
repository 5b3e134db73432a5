/*
 * One Robolectric test of the sign-in web page. It checks titles for the sign-in and points-detail
 * addresses and outside links opening the browser. It also checks that the page's member check
 * opens LoginActivity while nobody is logged in, and that only the title bar's back view closes
 * the page.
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
public class SignInActivityTest {
    static final String HOST = "https://movie.cinema.example/hm-api/";

    @Test
    public void pageTitlesAndBack() throws Exception {
        String url = HOST + "signIn/needToken/goSignInPage.do?params=p&token=t";
        SignInActivity page = open(SignInActivity.class, url).get();
        assertEquals(url, lastUrl(page));
        assertEquals("签到", goTo(page, url));
        linkOutsideOpensTheBrowser(page);
        // The title follows the address, so the points detail page gets "积分明细" while the screen
        // stays the same activity.
        assertEquals("积分明细", goTo(page, HOST + "points/needToken/detail"));
        // The page asks for the member (jsInterface); no one is logged in: login opens.
        js(page, "jsInterface", "checkIsLoginMethods");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Back after the login screen starts leaves the page open; the rl_back tap closes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
