/*
 * Drives the app from its launcher intent through each screen it opens until FilmIndexActivity is
 * reached, and prints the visible texts of every screen on the way. Each step builds the activity
 * the previous intent names and sets it up. It then advances the main looper and its clock until
 * that screen starts another activity. The guide screen is passed by jumping to the page with its
 * button. The server is started once for the class, and after each test the OkHttp dispatcher and
 * main looper are drained so replies land in the test that asked for them.
 */
package cn.midelor.hmcinema;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.activity.GuideActivity;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's start command: launches the app from its launcher entry and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() throws Exception {
        // start returns at once if something already answers on port 443, so test classes that
        // each call it share one server.
        StandInServer.start();
    }

    /** Lets the requests of the screens a test opened answer within that test (the main screen's tabs send many). */
    @After
    public void settle() throws Exception {
        OkHttpClient client = GetOkHttpClient.getHttpClient(RuntimeEnvironment.getApplication());
        // Both halves are needed: no running calls alone could still leave a reply's handling
        // queued on the main looper, and until idles the looper between checks for up to ten
        // seconds.
        StandInServer.until(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void launcherReachesTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so the screens' permission checks find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most five screens are tried; the loop stops early once FilmIndexActivity is shown,
        // and the assertion below fails if five steps never reach it.
        for (int step = 0; step < 5 && !(screen instanceof FilmIndexActivity); step++) {
            screen = show(intent);
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(3, false);
                System.out.println("  (swiped to the last guide page, pressed its button)");
                screen.findViewById(R.id.immediate_experience).performClick();
            }
            // next waits until the screen starts another activity, so the intent always names the
            // following screen; for FilmIndexActivity it is what that screen opens, printed below.
            intent = next(screen);
        }
        assertTrue(screen instanceof FilmIndexActivity);
        // Here the intent is the one FilmIndexActivity itself started, not the intent that opened
        // it.
        System.out.println("  it then opens " + intent.getComponent().getShortClassName());
    }

    private static Activity show(Intent intent) throws Exception {
        // asSubclass makes a component that is not an Activity fail here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes its window visible,
        // so the view walk below sees laid-out views.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + type.getName() + ": " + texts);
        return screen;
    }

    private static void visibleTexts(View view, List<String> texts) {
        // Only a TextView that is shown, has an on-screen rectangle and non-empty text counts; for
        // example one inside a GONE parent fails isShown and is skipped.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks children depth-first in index order, so texts appear in view-tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Runs the main looper (its clock too, for the screens' timers) until the screen starts another. */
    private static Intent next(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        // idleFor moves the looper clock 100 ms each round so delayed posts such as timers come
        // due; the assertion fails if no activity starts within until's ten seconds.
        assertTrue(StandInServer.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The one-element array carries the intent out of the lambda, which can capture only
            // effectively final locals.
            return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
        }));
        return next[0];
    }
}
