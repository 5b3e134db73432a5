/*
 * Checks that WXEntryActivity, built through create, start and resume with no extras, is already
 * finishing when setup ends.
 */
package cn.midelor.hmcinema.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void opensAndClosesAsTheShareCallbackDoes() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
