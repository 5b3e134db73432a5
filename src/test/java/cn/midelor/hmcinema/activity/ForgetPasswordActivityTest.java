/*
 * Robolectric test of the two-step password reset. ForgetPasswordActivity accepts only the code
 * 123456 and then opens ForgetPasswordNextActivity. There, two matching passwords give "密码更改成功!".
 * Two different passwords show one toast and finish the screen. LoginActivityTest.type fills the
 * text fields.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.Jobs.toast;
import static cn.midelor.hmcinema.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void theRightCodeLeadsToTheNewPasswordTypedTwice() {
        ForgetPasswordActivity verify = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // A wrong code shows "验证码错误!" and opens nothing. The right code then starts the second
        // step.
        type(verify, R.id.ed_identify, "654321");
        tap(verify.findViewById(R.id.btn_next));
        assertEquals("验证码错误!", toast());
        type(verify, R.id.ed_identify, "123456");
        tap(verify.findViewById(R.id.btn_next));
        Intent step2 = next();
        assertEquals(ForgetPasswordNextActivity.class.getName(), step2.getComponent().getClassName());

        // Each case builds its own second-step screen from the same intent, because the mismatch
        // case finishes its screen.
        ForgetPasswordNextActivity mismatch = Robolectric.buildActivity(ForgetPasswordNextActivity.class, step2).setup().get();
        type(mismatch, R.id.ed_name, "abc123");
        type(mismatch, R.id.ed_password, "abc124");
        tap(mismatch.findViewById(R.id.btn_success));
        // Only the toast count is checked for the mismatch: exactly one toast is shown.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(mismatch.isFinishing());

        ForgetPasswordNextActivity match = Robolectric.buildActivity(ForgetPasswordNextActivity.class, step2).setup().get();
        type(match, R.id.ed_name, "abc123");
        type(match, R.id.ed_password, "abc123");
        tap(match.findViewById(R.id.btn_success));
        assertEquals("密码更改成功!", toast());
    }
}
