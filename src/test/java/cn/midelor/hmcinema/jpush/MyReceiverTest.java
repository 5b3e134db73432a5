/*
 * Calls MyReceiver directly with notification-opened intents whose JSON extra sets messageType,
 * then checks the page each type opens. System and activity messages open without a login. A
 * service message needs the token and sends a logged-out user to log in first. tapPush asserts
 * that each push starts exactly one page.
 */
package cn.midelor.hmcinema.jpush;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MessageH5Activity;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The base every expected page URL starts with.
     */
    static final String HOST = "https://movie.cinema.example/hm-api/";

    /** The user taps a push notification whose extra is the given JSON; returns the page opened. */
    static Intent tapPush(String extra) {
        // onReceive is called directly with the application context, so the page it starts is
        // already queued when next() runs.
        new MyReceiver().onReceive(app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Intent page = next();
        // A second null next() means the push started exactly one page.
        assertNull(next());
        return page;
    }

    @Test
    public void tappedPushOpensTheMessagePageOfItsType() throws Exception {
        String token = login();
        Intent sys = tapPush("{\"messageType\":\"sysMessage\"}");
        assertEquals(MessageH5Activity.class.getName(), sys.getComponent().getClassName());
        assertTrue(sys.getStringExtra("url").startsWith(HOST + "mine/notice/goSysList?rsa="));
        assertEquals("Jpush", sys.getStringExtra("type"));
        // Opening a system message must store 1 under jpush_system_message_state (0 when unset).
        assertEquals(1, SPUtils.get(app(), "jpush_system_message_state", 0));
        // With detailShowType 0 and a relative detailUrl, pictureUrl is HOST plus
        // member/viewFile?file= plus that path, e.g. activity/a2_detail.jpg.
        Intent picture = tapPush("{\"messageType\":\"activityMessage\",\"detailUrl\":\"activity/a2_detail.jpg\",\"detailShowType\":0}");
        assertEquals(HOST + "member/viewFile?file=activity/a2_detail.jpg", picture.getStringExtra("pictureUrl"));
        // With detailShowType 1, an absolute detailUrl is passed on unchanged as the page's url.
        Intent detail = tapPush("{\"messageType\":\"activityMessage\",\"detailUrl\":\"" + HOST + "activity/memberDay\",\"detailShowType\":1}");
        assertEquals(HOST + "activity/memberDay", detail.getStringExtra("url"));
        Intent service = tapPush("{\"messageType\":\"serviceMessage\"}");
        assertTrue(service.getStringExtra("url").startsWith(HOST + "mine/notice/needToken/goServiceList?rsa="));
        // The service page URL ends with &type=phone and then the token from login().
        assertTrue(service.getStringExtra("url").endsWith("&type=phone&token=" + token));
    }

    @Test
    public void serviceMessageWhenLoggedOutOpensLoginFirst() {
        Intent login = tapPush("{\"messageType\":\"serviceMessage\"}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("JpushServiceMessage", login.getStringExtra("type"));
    }
}
