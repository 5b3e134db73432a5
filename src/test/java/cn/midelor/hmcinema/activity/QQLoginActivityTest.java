/*
 * Starts QQLoginActivity with a username and a picture, checks that the name is shown, and checks
 * that tapping login_qqauth starts QQLoginNextActivity with both extras passed on unchanged.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QQLoginActivityTest {

    @Test
    public void showsTheQqUserAndGoesOnToBindingWithIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQLoginActivity.class)
                .putExtra("username", "qq-user").putExtra("userpicture", "qq-user.png");
        QQLoginActivity confirm = Robolectric.buildActivity(QQLoginActivity.class, intent).setup().get();
        assertEquals("qq-user", ((TextView) confirm.findViewById(R.id.tv_qqusername)).getText().toString());
        // The binding screen is checked only through its intent and is not built in this test.
        tap(confirm.findViewById(R.id.login_qqauth));
        Intent binding = next();
        assertEquals(QQLoginNextActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals("qq-user", binding.getStringExtra("username"));
        assertEquals("qq-user.png", binding.getStringExtra("userpicture"));
    }
}
