/*
 * Robolectric tests of SettingsActivity, each building a fresh screen through settings(). They
 * cover the push switch and its stored pushSwitch flag, the cache size and clearing, the version
 * check against StandInServer, the login-gated rows, and log-out. ROWS ties each gated row to the
 * page it opens once logged in and to the LoginActivity type used before that, so one loop covers
 * all three rows in each state. pushOn resumes JPush after every test, so a stopped state does not
 * leak into the next test.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Every address a row opens must start with HOST followed by that row's URL part.
     */
    static final String HOST = "https://app.cinema.example/hm-api/";
    /** The login-gated rows: view, page, URL part, LoginActivity type when logged out. */
    static final Object[][] ROWS = {
            {R.id.rl_safe, SecurityCenterActivity.class, "securityCenter/needToken/goPage?params=", "setlogn"},
            {R.id.rl_address, ShoppingAdressActivity.class, "api/member/needToken/goReceiveAddress?rsa=", "setaddress"},
            {R.id.rl_suggestion, FeedBackActivity.class, "mine/advice/needToken/goAdvice?rsa=", "setfeedback"}};

    /**
     * setup takes the screen to resumed, so it reads the preferences as they are at the moment of
     * the call. The push test calls it a second time to see the remembered switch.
     */
    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void pushOn() {
        JPushInterface.resumePush(app());
    }

    @Test
    public void pushSwitchStopsAndResumesPushAndIsRemembered() throws Exception {
        SettingsActivity page = settings();
        assertEquals("推送消息", ((TextView) ((ViewGroup) page.findViewById(R.id.rl_sendmessage)).getChildAt(0)).getText().toString());
        assertTrue(page.tbCheck.isChecked());
        tap(page.tbCheck);
        // Each read uses the opposite of the expected value as its default, so the assert fails if
        // nothing was stored: default true when false is expected, and the reverse below.
        assertEquals(false, SPUtils.get(app(), "pushSwitch", true));
        assertTrue(JPushInterface.isPushStopped(app()));
        assertFalse(settings().tbCheck.isChecked());
        tap(page.tbCheck);
        assertEquals(true, SPUtils.get(app(), "pushSwitch", false));
        assertFalse(JPushInterface.isPushStopped(app()));
    }

    @Test
    public void cacheSizeShowsAndConfirmedClearingEmptiesIt() throws Exception {
        // The file holds 2048 zero bytes; 2048 / 1024 = 2, shown with two decimals as "2.00KB".
        Files.write(new File(app().getCacheDir(), "page.html").toPath(), new byte[2048]);
        SettingsActivity page = settings();
        assertEquals("2.00KB", page.cacheSize.getText().toString());
        tap(page.findViewById(R.id.rl_cache));
        TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left);
        // In this confirmation dialog the left button confirms; the cart and seat dialogs confirm
        // on the right.
        assertEquals("确认", sure.getText().toString());
        tap(sure);
        assertEquals("0B", page.cacheSize.getText().toString());
        // Listing the cache directory shows the files were really deleted, not just the label
        // reset to "0B".
        assertEquals(0, app().getCacheDir().list().length);
    }

    @Test
    public void newVersionIsMarkedAndATapRunsTheUpdate() throws Exception {
        // Only this test needs the server, so it starts it here rather than for the class.
        StandInServer.start();
        SettingsActivity page = settings();
        // The version check answers after setup, and the marker is " NEW " with a space on each
        // side.
        assertTrue(until(() -> " NEW ".equals(page.versionName.getText().toString())));
        tap(page.findViewById(R.id.rl_version));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.8", ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());
        // The right button of the update dialog starts the download.
        tap(update.findViewById(R.id.dialog_right));
        // The stand-in's upgrade file is no package signed as the app: it is told as a failed download.
        assertTrue(until(() -> "下载失败,请检查网络".equals(toast())));
    }

    @Test
    public void rowsOpenTheirPagesOrLoginFirst() throws Exception {
        SettingsActivity page = settings();
        for (Object[] row : ROWS) {
            // While logged out, every row opens LoginActivity with its own type instead of its
            // page.
            Intent login = tapNext(page.findViewById((Integer) row[0]));
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(row[3], login.getStringExtra("type"));
        }
        Intent about = tapNext(page.findViewById(R.id.rl_aboutus));
        assertEquals(HOST + "mine/index/aboutUs?version=1.7", about.getStringExtra("url"));
        assertEquals("aboutus", about.getStringExtra("type"));
        // login() returns the token that every opened address must end with.
        String token = login();
        for (Object[] row : ROWS) {
            Intent opened = tapNext(page.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            assertTrue(opened.getStringExtra("url").startsWith(HOST + row[2]));
            assertTrue(opened.getStringExtra("url").endsWith("&token=" + token));
        }
        // The back row starts a screen with "id" 3 and stores "index" under "type" in the
        // preferences.
        Intent home = tapNext(page.findViewById(R.id.rl_settingback));
        assertEquals(3, home.getIntExtra("id", 0));
        assertEquals("index", SPUtils.get(app(), "type", ""));
    }

    @Test
    public void logOutForgetsTheMemberAndOpensTheMineTab() throws Exception {
        login();
        // payState is set here so the loop below can show that log-out removes it too.
        SPUtils.put(app(), "payState", "233");
        SettingsActivity page = settings();
        Intent home = tapNext(page.findViewById(R.id.rl_logoff));
        assertTrue(page.isFinishing());
        assertEquals(FilmIndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("id", 0));
        // Each key is read with a null default, so null means log-out removed the entry.
        for (String key : new String[]{"id", "phoneNumber", "memberID", "payState"}) {
            assertNull(SPUtils.get(app(), key, null));
        }
    }
}
