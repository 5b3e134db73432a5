/*
 * Opens FilmIndexActivity with stored login values and follows its activity tab. It waits for the
 * list to show three children, taps the banner, and checks both the page opened and that a
 * click-count request was sent. It then taps the picture of the entry at child 2 and each of the
 * five header tiles. The app's static OkHttpClient is swapped through reflection for one whose
 * interceptor logs every request path. The local tap clicks a view and then idles the main looper,
 * so work posted by the click has run before next() is read.
 */
package cn.midelor.hmcinema.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {
    /**
     * This is the base of every url the banner and tiles are expected to open; the checks append
     * paths to it.
     */
    static final String HM = "https://movie.cinema.example/hm-api/";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void activityTabListsBannerCountsClicksAndTilesOpenPages() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // These stored values feed the urls the tiles build; tk123 is the token the needToken urls
        // must end with.
        SPUtils.put(c, "id", 123);
        SPUtils.put(c, "memberID", "M000123");
        SPUtils.put(c, "phoneNumber", "13800000000");
        SPUtils.put(c, "token", "tk123");
        SPUtils.put(c, "picked_city", "深圳");
        // The app's client, recording the paths it is asked for.
        List<String> asked = new CopyOnWriteArrayList<>();
        Field client = GetOkHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // The interceptor logs each request before passing it on, so a path is recorded even if
        // the call later fails. CopyOnWriteArrayList is used because OkHttp runs interceptors on
        // its own threads while the test thread reads the list.
        client.set(null, GetOkHttpClient.getHttpClient(c).newBuilder().addInterceptor(chain -> {
            asked.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());

        FilmIndexActivity main = Robolectric.buildActivity(FilmIndexActivity.class, new Intent(c, FilmIndexActivity.class).putExtra("id", 1)).setup().get();
        ActivityFragment tab = null;
        // The ternary keeps the previous value for other fragment types, so tab ends as the last
        // ActivityFragment found, or null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof ActivityFragment ? (ActivityFragment) f : tab;
        }
        ActivityFragment activities = tab;
        // Child 0 is the header holding the banner and tiles, and child 2 is the entry whose
        // picture is tapped below.
        assertTrue(until(() -> activities.recyActive.getAdapter() != null && activities.recyActive.getChildCount() == 3));
        while (next() != null) {
            // what the other tabs opened
        }

        View head = activities.recyActive.getChildAt(0);
        // The banner view that is tapped sits two levels below cb_banner. Passing id 0 clicks that
        // view itself.
        tap(((ViewGroup) ((ViewGroup) head.findViewById(R.id.cb_banner)).getChildAt(0)).getChildAt(0), 0);
        Intent banner = next();
        assertEquals(HM + "activity/memberDay", banner.getStringExtra("url"));
        // The doubled slash is part of the path the app sends, and contains matches it exactly.
        assertTrue(until(() -> asked.contains("/hm-api//advert/saveClickNum.do")));

        tap(activities.recyActive.getChildAt(2), R.id.im_film);
        assertEquals(HM + "member/viewFile?file=/activity/a2_detail.jpg", next().getStringExtra("pictureUrl"));

        int[] tiles = {R.id.ll_sign_in, R.id.ll_invite, R.id.ll_vip, R.id.ll_birthday, R.id.ll_cinema_booking};
        String[] pages = {"SignInActivity", "InviteActivity", "MemberDayActivity", "BirthdayActivity", "CinemaBookingActivity"};
        String[] urls = {"signIn/needToken/goSignInPage.do?params=", "invite/needToken/goInvitePage.do?params=", "activity/memberDay",
                "activity/needToken/birthDay?params=", "booking/needToken/goBookingPage?params="};
        // The three arrays are parallel: tile i must open pages[i] with a url that starts with HM
        // plus urls[i]. Index 2, the member-day tile, is the only one exempt from the token
        // suffix.
        for (int i = 0; i < tiles.length; i++) {
            tap(head, tiles[i]);
            Intent page = next();
            assertEquals("cn.midelor.hmcinema.activity." + pages[i], page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith(HM + urls[i]));
            assertTrue(i == 2 || page.getStringExtra("url").endsWith("&token=tk123"));
        }
    }

    /** Taps the view id inside v (or v itself for 0) and runs the main looper. */
    static void tap(View v, int id) {
        (id == 0 ? v : v.findViewById(id)).performClick();
        // Idling runs anything the click posted to the main thread, so the started intent exists
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
