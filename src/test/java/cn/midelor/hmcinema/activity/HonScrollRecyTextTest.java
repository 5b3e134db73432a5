/*
 * Robolectric test for HonScrollRecyText, a horizontal list driven by a ScaleLayoutManager. It
 * checks that laid-out items are scaled below full size. It then clicks the second child of the
 * list's parent and checks that a ScalePopUpWindow is showing.
 */
package cn.midelor.hmcinema.activity;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.midelor.hmcinema.scrollrecyhno.ScaleLayoutManager;
import cn.midelor.hmcinema.scrollrecyhno.ScalePopUpWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HonScrollRecyTextTest {

    @Test
    public void scalesTheItemsAndOpensTheSettings() {
        // visible() attaches the window so the list is laid out and has children to measure;
        // without it getChildCount would be 0.
        HonScrollRecyText page = Robolectric.buildActivity(HonScrollRecyText.class).setup().visible().get();
        ScaleLayoutManager manager = (ScaleLayoutManager) page.getViewPagerLayoutManager();
        // A scale below 1 on the first child shows the manager shrinks items away from the centre.
        assertTrue(manager.getChildCount() > 0 && manager.getChildAt(0).getScaleX() < 1f);
        ((ViewGroup) page.getRecyclerView().getParent()).getChildAt(1).performClick();
        // The shadow application records the latest popup, which lets the test reach the window
        // the click opened.
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(settings instanceof ScalePopUpWindow && settings.isShowing());
    }
}
