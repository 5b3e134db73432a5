/*
 * Tests QQLoginNextActivity, which binds a phone to the account it shows: it displays the
 * username, sends a code, takes the code from the in-app keyboard, logs in, and reports a refused
 * code. Its field checks run in order: empty phone, then empty code, then format. PHONE, type,
 * typeOnKeyboard and answerNext come from LoginActivityTest, and the same server is started before
 * the class.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.Jobs.toast;
import static cn.midelor.hmcinema.StandInServer.until;
import static cn.midelor.hmcinema.activity.LoginActivityTest.PHONE;
import static cn.midelor.hmcinema.activity.LoginActivityTest.answerNext;
import static cn.midelor.hmcinema.activity.LoginActivityTest.type;
import static cn.midelor.hmcinema.activity.LoginActivityTest.typeOnKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QQLoginNextActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** Asks the code, types it on the in-app keyboard and logs in, then is refused a code, as on each binding screen. */
    static void bind(BaseActivity screen) throws Exception {
        type(screen, R.id.et_phone, PHONE);
        tap(screen.findViewById(R.id.btn_identify));
        // This screen's success toast wording differs from LoginActivity's, so the string compared
        // here must match this screen.
        assertTrue(until(() -> "短信发送成功".equals(toast())));
        typeOnKeyboard(screen, "123456");
        // After six keys the field's text is six dots, one per digit, not the digits themselves.
        assertEquals("••••••", ((EditText) screen.findViewById(R.id.et_identify)).getText().toString());
        tap(screen.findViewById(R.id.btn_login));
        assertTrue(until(() -> "登录成功".equals(toast())));
        // No dialog opened by the login is left showing once the success toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refusal is queued only after the successful login, so it affects just the second
        // tap.
        answerNext("member/login.do", "{\"resultCode\":1,\"resultDesc\":\"验证码错误\"}");
        tap(screen.findViewById(R.id.btn_login));
        assertTrue(until(() -> "手机号或者验证码错误".equals(toast())));
    }

    @Test
    public void showsTheQqUserAndBindsThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQLoginNextActivity.class)
                .putExtra("username", "qq-user").putExtra("userpicture", "qq-user.png");
        QQLoginNextActivity screen = Robolectric.buildActivity(QQLoginNextActivity.class, intent).setup().get();
        assertEquals("qq-user", ((TextView) screen.findViewById(R.id.tv_qqusername)).getText().toString());
        bind(screen);
    }

    @Test
    public void loginChecksTheFields() throws Exception {
        // Built with no extras, the screen still opens, which lets the field checks run without a
        // username.
        QQLoginNextActivity screen = Robolectric.buildActivity(QQLoginNextActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("手机号不能为空", toast());
        // 12345678901 is non-empty, so the next complaint is the missing code; the format error
        // appears only once a code is present.
        type(screen, R.id.et_phone, "12345678901");
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("验证码不能为空", toast());
        typeOnKeyboard(screen, "123456");
        tap(screen.findViewById(R.id.btn_login));
        assertEquals("手机号格式不正确", toast());
    }
}
