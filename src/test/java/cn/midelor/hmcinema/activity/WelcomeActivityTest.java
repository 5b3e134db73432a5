/*
 * Tests where WelcomeActivity goes after launch. A first launch goes to GuideActivity carrying the
 * splash ad's extras; later launches go to StartUpActivity after a two-second hold, or to
 * FilmIndexActivity when there is no ad or the network fails; pressing back during the hold opens
 * nothing. The denied-permission dialog is also covered. The isFirst flag in the USER_FIRST
 * preferences picks the first-launch path, so each later-launch test writes it before building the
 * screen. launch optionally grants the permissions so setup can fetch the ad, and nextAfterAnswer
 * waits, through until, for the first activity the screen starts.
 */
package cn.midelor.hmcinema.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.time.Duration;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.PermissionsGetAnswerDialog;
import cn.midelor.hmcinema.startup.StartUpActivity;
import okhttp3.OkHttpClient;

import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * These are the permissions granted by launch(true), in the order the denied test passes them
     * back with only the first one denied.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * With granted false nothing is granted, so setup leaves the screen on its permission request
     * instead of fetching the ad, as the no-ad test relies on.
     */
    private static WelcomeActivity launch(boolean granted) {
        if (granted) {
            shadowOf(app()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * The one-element array lets the lambda keep what it polled. The assignment inside the
     * condition stores the first non-null intent, which is returned once until reports success.
     */
    private static Intent nextAfterAnswer(WelcomeActivity welcome) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null));
        return next[0];
    }

    /**
     * The default of true means a missing entry counts as a first launch, which is the state after
     * the denied test clears the file.
     */
    private static boolean isFirst() {
        return app().getSharedPreferences("USER_FIRST", 0).getBoolean("isFirst", true);
    }

    @Test
    public void firstLaunchOpensGuideWithTheAd() throws Exception {
        Intent next = nextAfterAnswer(launch(true));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/advert/banner1.jpg", next.getStringExtra("adUrl")); // the server's first ad
        assertEquals("https://movie.cinema.example/hm-api/activity/memberDay", next.getStringExtra("relationUrl"));
        assertEquals("1", next.getStringExtra("adType"));
        assertEquals("11", next.getStringExtra("adId"));
        // A successful first launch clears the flag, so the next launch takes the later-launch
        // path.
        assertFalse(isFirst());
    }

    @Test
    public void laterLaunchShowsTheAdAfterTwoSeconds() throws Exception {
        // commit writes synchronously, so the flag is stored before setup reads it.
        app().getSharedPreferences("USER_FIRST", 0).edit().putBoolean("isFirst", false).commit();
        WelcomeActivity welcome = launch(true);
        // The clock is advanced only after stepIntent is non-null, so the answer has been handled
        // before the timing checks start.
        assertTrue(until(() -> welcome.stepIntent != null));
        // At 1900 ms nothing has started yet; 100 ms more reaches 2000 ms and the StartUpActivity
        // intent appears, which pins the hold at two seconds to within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/advert/banner1.jpg", next.getStringExtra("adUrl"));
        assertTrue(welcome.isFinishing());
    }

    /**
     * The stand-in server always has a splash ad, so an answer without one is handed to the screen's callback here
     * (permissions not granted yet, so no real request races it).
     */
    @Test
    public void laterLaunchWithoutAdOpensMainScreen() {
        app().getSharedPreferences("USER_FIRST", 0).edit().putBoolean("isFirst", false).commit();
        WelcomeActivity welcome = launch(false);
        // An answer whose data array is empty is fed straight into the screen's own callback; this
        // is the no-ad case.
        welcome.new MyStringCallBack().onResponse("{\"resultCode\":0,\"resultDesc\":\"操作成功\",\"data\":[]}", 0);
        // Two seconds of idle clock covers any delay before the main screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(FilmIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("welcome", next.getStringExtra("type"));
    }

    /** Back during the two-second hold leaves the app: nothing opens afterwards. */
    @Test
    public void backDuringTheHoldOpensNothing() {
        app().getSharedPreferences("USER_FIRST", 0).edit().putBoolean("isFirst", false).commit();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().new MyStringCallBack().onResponse("{\"resultCode\":0,\"resultDesc\":\"操作成功\",\"data\":[]}", 0);
        // This drops anything started during setup, so the final null check sees only what the
        // delayed step would start.
        shadowOf(welcome.get()).clearNextStartedActivities();
        welcome.get().onBackPressed();
        // The screen is torn down before the clock runs, so the check shows the pending step
        // starts nothing once the screen is gone.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    /**
     * No network: the app's own client (GetOkHttpClient) resolves no name.
     */
    @Test
    public void networkErrorOpensMainScreenAtOnce() throws Exception {
        // The static client field is replaced through reflection with a copy whose DNS lookup
        // throws UnknownHostException for any host, so every request fails before reaching the
        // network. The finally block puts the original instance back for later tests.
        Field field = GetOkHttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = GetOkHttpClient.getHttpClient(app());
        field.set(null, client.newBuilder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());
        try {
            Intent next = nextAfterAnswer(launch(true));
            assertEquals(FilmIndexActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("welcome", next.getStringExtra("type"));
            // A failed fetch leaves the first-launch flag untouched.
            assertTrue(isFirst());
        } finally {
            field.set(null, client);
        }
    }

    /** Denied: the dialog's "OK" opens the app settings and the ad is fetched on return; "Cancel" fetches at once. */
    @Test
    public void deniedPermissionShowsDialogAndBothButtonsGoOn() throws Exception {
        // The whole scenario runs once per button, left then right. Clearing the preferences each
        // time makes both runs first launches, which is why both end in GuideActivity.
        for (int button : new int[]{R.id.dialog_left, R.id.dialog_right}) {
            app().getSharedPreferences("USER_FIRST", 0).edit().clear().commit();
            ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            WelcomeActivity welcome = controller.get();
            // The permission request made during setup uses code 102, and the same code is used
            // when feeding the result back.
            assertEquals(102, shadowOf(welcome).getLastRequestedPermission().requestCode);
            // The result is delivered between pause and resume, the order an activity sees when
            // the system permission prompt covers it.
            controller.pause();
            // Only coarse location is denied; the other four entries are 0, which is
            // PERMISSION_GRANTED.
            welcome.onRequestPermissionsResult(102, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0, 0});
            controller.resume();
            PermissionsGetAnswerDialog dialog = (PermissionsGetAnswerDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("“OK”按钮在“设置”"));
            shadowOf(welcome).clearNextStartedActivities(); // the permission request
            dialog.findViewById(button).performClick();
            if (button == R.id.dialog_left) {
                // The settings intent carries this app's package URI. pause().resume() then stands
                // for coming back from the settings screen.
                Intent settings = shadowOf(welcome).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:cn.midelor.hmcinema", settings.getDataString());
                controller.pause().resume();
            }
            // Both buttons must end in GuideActivity, because the cleared preferences make this a
            // first launch.
            assertEquals(GuideActivity.class.getName(), nextAfterAnswer(welcome).getComponent().getClassName());
        }
    }
}
