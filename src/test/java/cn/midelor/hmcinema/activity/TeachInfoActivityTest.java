/*
 * Builds TeachInfoActivity through Robolectric's full lifecycle setup. It then checks that a
 * layout reached the content frame and that the screen stays open.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TeachInfoActivityTest {
    @Test
    public void showsItsPage() {
        TeachInfoActivity page = org.robolectric.Robolectric.buildActivity(TeachInfoActivity.class).setup().get();
        // The first child of android.R.id.content is the root of the layout the activity set, so a
        // non-null child means a layout was inflated.
        assertNotNull(((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(page.isFinishing());
    }
}
