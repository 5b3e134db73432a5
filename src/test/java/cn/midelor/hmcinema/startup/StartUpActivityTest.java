/*
 * Builds StartUpActivity with the extras an ad leaves (adUrl, relationUrl, adType, adId) and
 * checks both ways out. A tap on the loaded picture opens BannerInfoActivity with the relation URL
 * and finishes the activity. With no tap, the activity moves on to FilmIndexActivity once
 * main-looper time passes two seconds and no later than four.
 */
package cn.midelor.hmcinema.startup;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** As WelcomeActivity or GuideActivity leave it when an ad came. */
    private StartUpActivity startUp(String adType, String relationUrl) {
        // The first test passes adType 1 with a full URL, the second adType 0 with a relative
        // path.
        Intent intent = new Intent().putExtra("adUrl", "/advert/banner1.jpg").putExtra("relationUrl", relationUrl)
                .putExtra("adType", adType).putExtra("adId", "11");
        return Robolectric.buildActivity(StartUpActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAdAndATapOpensItsPage() throws Exception {
        StartUpActivity startUp = startUp("1", "https://movie.cinema.example/hm-api/activity/memberDay");
        ImageView picture = startUp.findViewById(R.id.img_startup_ad);
        // The picture appears only after StandInServer answers for adUrl, so the test waits before
        // clicking.
        assertTrue(StandInServer.until(() -> picture.getDrawable() != null)); // the server's picture of adUrl
        picture.performClick();
        // getNextStartedActivity removes the intent it returns from the started queue.
        Intent next = shadowOf(startUp).getNextStartedActivity();
        assertEquals(BannerInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://movie.cinema.example/hm-api/activity/memberDay", next.getStringExtra("url"));
        assertEquals("start", next.getStringExtra("typeStart"));
        assertTrue(startUp.isFinishing());
    }

    @Test
    public void withoutTapItGoesOnToTheMainScreen() {
        StartUpActivity startUp = startUp("0", "advert/detail2.jpg");
        // Nothing has started after two seconds but the main screen has after four, so the delay
        // lies between 2 and 4 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(startUp).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(startUp).getNextStartedActivity();
        assertEquals(FilmIndexActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is told it was reached with the type welcome.
        assertEquals("welcome", next.getStringExtra("type"));
    }
}
