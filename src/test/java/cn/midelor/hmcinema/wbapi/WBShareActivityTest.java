/*
 * Checks that WBShareActivity, built through create, start and resume with no extras, is already
 * finishing when setup ends.
 */
package cn.midelor.hmcinema.wbapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {

    @Test
    public void opensAndClosesAsTheShareCallbackDoes() {
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
