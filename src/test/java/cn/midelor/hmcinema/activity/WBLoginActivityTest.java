/*
 * Sets up WBLoginActivity under Robolectric and taps its login_wbauth view. It then checks, by
 * class name, that the intent returned by next() right after the tap targets WBLoginNextActivity.
 */
package cn.midelor.hmcinema.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WBLoginActivityTest {

    @Test
    public void authorizingGoesOnToWeibosOwnBindingScreen() {
        WBLoginActivity confirm = Robolectric.buildActivity(WBLoginActivity.class).setup().get();
        tap(confirm.findViewById(R.id.login_wbauth));
        assertEquals(WBLoginNextActivity.class.getName(), next().getComponent().getClassName());
    }
}
