/*
 * Exercises LoginActivity against StandInServer, covering the code button's eleven-digit gate and
 * countdown, SMS login storing the member through SPUtils, the field checks and a refused login,
 * going on to the page named by the "type" extra, and the third-party login buttons. The server is
 * started once for the class; answerNext queues a one-off reply before the request it should
 * change, and until waits for toasts that only appear after a network reply. PHONE, type,
 * typeOnKeyboard and answerNext are static and package-visible, so QQLoginNextActivityTest reuses
 * them.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.Jobs.toast;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String PHONE = "13800000000";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Has the stand-in server answer the next request to path with json (its /__answer control). */
    public static void answerNext(String path, String json) throws IOException {
        // execute() runs synchronously, so the reply is queued before the caller's next tap;
        // close() releases the response body.
        new OkHttpClient().newCall(new Request.Builder().url("https://127.0.0.1/__answer/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    /**
     * EditText.setText runs any attached TextWatcher, which is what lets the code button's
     * clickable state change in the test below without real typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Touches the code field and taps the digits on the in-app keyboard, as a user does. */
    static void typeOnKeyboard(Activity activity, String digits) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Only a down event at (0,0) is sent to the code field, with no up event after it.
        activity.findViewById(R.id.et_identify).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        KeyboardView board = activity.findViewById(R.id.keyboard_view);
        // getOnKeyboardActionListener is not public on KeyboardView, so it is reached by
        // reflection; calling the listener directly skips the view's own touch handling of keys.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(board);
        for (char digit : digits.toCharArray()) {
            // Each digit is matched against every key label: a digit with no matching key sends
            // nothing, and two keys with the same label would both fire. For "123456" this makes
            // six onKey calls, each passing the key's first code as the primary code.
            for (Keyboard.Key key : board.getKeyboard().getKeys()) {
                if (String.valueOf(digit).equals(String.valueOf(key.label))) {
                    keys.onKey(key.codes[0], key.codes);
                }
            }
        }
    }

    /**
     * A null type opens the screen with no "type" extra, which in these tests leads to
     * FilmIndexActivity after login, while "mimeBalance" and "selectSeat" lead elsewhere.
     */
    private static LoginActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills PHONE and code 123456, taps login and waits for the success toast; every later check
     * on SPUtils depends on this wait having finished.
     */
    private static void login(LoginActivity login) throws Exception {
        type(login, R.id.et_search, PHONE);
        type(login, R.id.et_identify, "123456");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(until(() -> "登录成功".equals(toast())));
    }

    @Test
    public void codeButtonWaitsForElevenDigitsThenSendsAndCountsDown() throws Exception {
        LoginActivity login = open(null);
        TextView getCode = login.findViewById(R.id.btn_identify);
        // Ten digits leave the code button unclickable. Eleven make it clickable even when the
        // number then fails the format check on tap, as 12345678901 does.
        type(login, R.id.et_search, "1380000000");
        assertFalse(getCode.isClickable());
        type(login, R.id.et_search, "12345678901");
        assertTrue(getCode.isClickable());
        tap(login.findViewById(R.id.btn_identify));
        assertEquals("请输入正确的11位手机号", toast());

        // With PHONE the request reaches the server; after the success toast the button shows a
        // countdown ending in the asserted suffix and stays unclickable while it counts.
        type(login, R.id.et_search, PHONE);
        tap(login.findViewById(R.id.btn_identify));
        assertTrue(until(() -> "发送短信成功".equals(toast())));
        assertTrue(getCode.getText().toString().endsWith("s后重发"));
        assertFalse(getCode.isClickable());
    }

    @Test
    public void smsLoginStoresTheMemberAndOpensTheMainScreen() throws Exception {
        LoginActivity login = open(null);
        login(login);
        assertEquals("M000123", SPUtils.get(login, "memberID", ""));
        assertEquals(PHONE, SPUtils.get(login, "phoneNumber", ""));
        assertEquals("1990-01-01", SPUtils.get(login, "Birthday", ""));
        // id is read with an int default because it is stored as an int; the other keys use a
        // string default.
        assertEquals(123, SPUtils.get(login, "id", 0));
        assertFalse(SPUtils.getToken(login).isEmpty());
        assertEquals(FilmIndexActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginChecksTheFieldsAndSaysWhenRefused() throws Exception {
        LoginActivity login = open(null);
        type(login, R.id.et_search, PHONE);
        // With only the phone filled, the empty code is reported before the number's format is
        // checked.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", toast());
        type(login, R.id.et_search, "12345678901");
        type(login, R.id.et_identify, "123456");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号码格式不正确", toast());

        // The queued refusal applies to the next login.do request only; the test then confirms
        // nothing was stored under memberID.
        answerNext("member/login.do", "{\"resultCode\":1,\"resultDesc\":\"验证码错误\"}");
        type(login, R.id.et_search, PHONE);
        tap(login.findViewById(R.id.btn_login));
        assertTrue(until(() -> "手机号或者验证码错误".equals(toast())));
        assertEquals("", SPUtils.get(login, "memberID", ""));
    }

    @Test
    public void loginGoesOnToThePageThatAskedWithTheMembersUrl() throws Exception {
        // "mimeBalance" makes login go on to BalanceActivity with a URL carrying the new token,
        // and close the login screen.
        LoginActivity login = open("mimeBalance");
        login(login);
        Intent balance = next();
        assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
        String url = balance.getStringExtra("url");
        // Only the start and the end of the URL are fixed; the params value between them is not
        // checked.
        assertTrue(url.startsWith("https://api.ticketing.example/hm-api/balance/needToken/goBalancePage?params="));
        assertTrue(url.endsWith("&token=" + SPUtils.getToken(login)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void boundWeiboAccountLogsInAndGoesOn() throws Exception {
        // With "selectSeat" the login_weibo button logs in with no SMS step and goes on to
        // RecommendedSeatActivity.
        LoginActivity login = open("selectSeat");
        tap(login.findViewById(R.id.login_weibo));
        assertTrue(until(() -> "登录成功".equals(toast())));
        assertEquals("M000123", SPUtils.get(login, "memberID", ""));
        assertEquals(RecommendedSeatActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unboundQqAccountShowsTheBindingPromptAndTheSmsLoginBindsIt() throws Exception {
        // binded "0" in the queued reply makes the screen show the binding prompt and hide
        // lineLoginText; the SMS login that follows then stores the member.
        answerNext("member/thirdPartyLogin.do", "{\"resultCode\":0,\"resultDesc\":\"未绑定\",\"data\":{\"binded\":\"0\"}}");
        LoginActivity login = open(null);
        tap(login.findViewById(R.id.login_qq));
        TextView prompt = login.findViewById(R.id.thirdloginText);
        assertTrue(until(() -> prompt.getVisibility() == View.VISIBLE));
        assertEquals(login.getString(R.string.login_qqnextmessage), prompt.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.lineLoginText).getVisibility());
        login(login);
        assertEquals("M000123", SPUtils.get(login, "memberID", ""));
    }
}
