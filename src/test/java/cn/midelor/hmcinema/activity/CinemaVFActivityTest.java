/*
 * Robolectric tests for CinemaVFActivity, the screen that shows a goods web page from its vfUrl
 * extra. Each test builds the activity with a vfUrl and a type extra of "goods". The tests then
 * reach it only through its WebView: the last loaded url, client callbacks fired by hand, and
 * methods of its JavaScript bridge. Results are read from the next started activity, the title
 * view, the finishing flag and any dialog shown.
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
public class CinemaVFActivityTest {

    @Test
    public void packagesPageSendsALoggedOutUserToLoginWithItsType() throws Exception {
        String url = "https://api.cinema.example/hm-api/goods/index?params=P";
        CinemaVFActivity packages = Robolectric.buildActivity(CinemaVFActivity.class, new Intent(app(), CinemaVFActivity.class)
                .putExtra("vfUrl", url).putExtra("type", "goods")).setup().get();
        WebView page = packages.findViewById(R.id.web_cinemavf);
        assertEquals(url, lastUrl(page));
        // The shadow WebView runs no page, so onPageStarted is called by hand; only after it does
        // the title read "观影套餐" for this goods url.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertEquals("观影套餐", ((TextView) packages.findViewById(R.id.tv_title)).getText().toString());

        // callJs calls checkIsLoginMethods on the object the page reaches as jsInterface. For a
        // logged-out user it returns an empty string, opens the login screen and finishes this
        // one.
        assertEquals("", callJs(page, "jsInterface", "checkIsLoginMethods"));
        Intent login = shadowOf(packages).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets two extras: "VFlogn" as its type, and the type this screen was
        // opened with, "goods", as VFtype.
        assertEquals("VFlogn", login.getStringExtra("type"));
        assertEquals("goods", login.getStringExtra("VFtype"));
        assertTrue(packages.isFinishing());
    }

    @Test
    public void backOnThePayPageAsksToGiveUpPaying() {
        CinemaVFActivity packages = Robolectric.buildActivity(CinemaVFActivity.class, new Intent(app(), CinemaVFActivity.class)
                .putExtra("vfUrl", "https://api.cinema.example/hm-api/goods/index?params=P").putExtra("type", "goods")).setup().get();
        WebView page = packages.findViewById(R.id.web_cinemavf);
        String payPage = "https://api.cinema.example/hm-api/goods/needToken/paypage?params=P";
        shadowOf(page).pushEntryToHistory(lastUrl(page)); // the page went on to the pay page
        // With two history entries and the pay url loaded last, the pay page is the current page
        // when back is pressed.
        shadowOf(page).pushEntryToHistory(payPage);
        page.loadUrl(payPage);
        // On the pay page, back shows a "确认放弃支付?" confirm dialog instead of closing, so the
        // activity must still be running afterwards.
        packages.onBackPressed();
        assertEquals("确认放弃支付?", dialogText(R.id.dialog_title));
        assertTrue(!packages.isFinishing());
    }
}
