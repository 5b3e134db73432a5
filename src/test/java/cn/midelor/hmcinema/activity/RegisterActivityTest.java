/*
 * One Robolectric test walks registration through RegisterActivity and RegisterNextActivity
 * against StandInServer. It checks each validation message in the order the form meets them: empty
 * phone, bad format, SMS sent, wrong code, then mismatched and matching passwords. The password
 * screen is built from the intent the first screen started, so the extras passed between the two
 * screens are the ones the app sends. The type helper and PHONE are shared from LoginActivityTest.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.Jobs.toast;
import static cn.midelor.hmcinema.StandInServer.until;
import static cn.midelor.hmcinema.activity.LoginActivityTest.PHONE;
import static cn.midelor.hmcinema.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void registersWithTheSmsCodeThenTwoMatchingPasswords() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register.findViewById(R.id.tv_getidentify));
        // With an empty field, tapping get-code only shows a toast.
        assertEquals("手机号不能为空", toast());
        type(register, R.id.ed_phonenumber, "12345678901");
        tap(register.findViewById(R.id.tv_getidentify));
        // "12345678901" has eleven digits, yet it is still refused on its format, so length alone
        // does not pass the check.
        assertEquals("手机号格式不对", toast());
        type(register, R.id.ed_phonenumber, PHONE);
        tap(register.findViewById(R.id.tv_getidentify));
        // The SMS answer comes back after the tap returns, so the test waits for its toast.
        assertTrue(until(() -> "短信发送成功".equals(toast())));
        type(register, R.id.ed_identify, "654321");
        tap(register.findViewById(R.id.btn_next));
        // "654321" is refused here; only "123456" lets the flow move on to the password screen.
        assertEquals("验证码错误!", toast());
        type(register, R.id.ed_identify, "123456");
        tap(register.findViewById(R.id.btn_next));

        // next() hands over the intent RegisterActivity started, and building RegisterNextActivity
        // from it carries over whatever the first screen passed.
        RegisterNextActivity password = Robolectric.buildActivity(RegisterNextActivity.class, next()).setup().get();
        type(password, R.id.ed_name, "小王");
        type(password, R.id.ed_password, "abc123");
        type(password, R.id.ed_confirm, "abc124");
        tap(password.findViewById(R.id.btn_success));
        assertEquals("密码不相同!", toast());
        type(password, R.id.ed_confirm, "abc123");
        tap(password.findViewById(R.id.btn_success));
        // After matching passwords, FilmIndexActivity is started with the entered name as
        // "username".
        Intent main = next();
        assertEquals(FilmIndexActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("小王", main.getStringExtra("username"));
    }
}
