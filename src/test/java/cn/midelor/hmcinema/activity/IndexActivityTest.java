/*
 * Drives IndexActivity under Robolectric by clicking nine buttons in turn and checking that each
 * starts the screen at the same index of the parallel screens array, then checks the dialog button
 * and the double back press. The two arrays must stay the same length and in the same order,
 * because index i is the only thing pairing a button with its expected class. Two of the reached
 * screens are also built from the captured intent to show they start with no extras.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.midelor.hmcinema.R;
import com.valbedor.mobilepayment.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void buttonsOpenTheirScreensAndBackTwiceEndsTheApp() {
        IndexActivity hub = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // buttons[i] must start screens[i]; a button added to one array without its screen at the
        // same index in the other makes the assertion compare the wrong pair.
        int[] buttons = {R.id.btn_login, R.id.btn_baidumap, R.id.btn_maplocation, R.id.btn_recyhon, R.id.btn_text1,
                R.id.btn_text2, R.id.btn_text3, R.id.btn_register, R.id.btn_location};
        Class<?>[] screens = {LoginActivity.class, ChanceSeatActivity.class, MapActivity.class,
                FilmSelectActivity.class, FilmIndexActivity.class, CineSelect.class, MainActivity.class,
                RegisterActivity.class, CityPickerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the click listener takes clicks again after a post
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (buttons[i] == R.id.btn_maplocation || buttons[i] == R.id.btn_text3) {
                // these two open with no extras: the screen they reach starts without them
                Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup();
            }
        }
        hub.findViewById(R.id.btn_showdialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The first back press must leave the activity running and show the toast; only the second
        // press, sent right after, finishes it, so the order of these calls matters.
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hub.isFinishing());
    }
}
