/*
 * Builds TestAMapActivity through Robolectric's create, start and resume setup, and passes only if
 * the screen has not finished itself afterwards.
 */
package cn.midelor.hmcinema.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TestAMapActivityTest {

    @Test
    public void opens() {
        assertFalse(Robolectric.buildActivity(TestAMapActivity.class).setup().get().isFinishing());
    }
}
