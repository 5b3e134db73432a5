/*
 * Opens MallCitykerActivity with a "cityNames" extra, waits for its RecyclerView to be filled from
 * StandInServer, taps the second row, and checks that the pick is stored under
 * KEY_PICKED_CITY_4_GOODS, returned as RESULT_OK and followed by the screen closing.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallCitykerActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void loadsTheCitiesAndStoresThePickedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallCitykerActivity.class).putExtra("cityNames", "广州");
        // visible() attaches the window, so the RecyclerView lays out and has child views to count
        // and click.
        MallCitykerActivity page = Robolectric.buildActivity(MallCitykerActivity.class, intent).setup().visible().get();
        RecyclerView cities = page.findViewById(R.id.mall_RecyclerView);
        // The adapter and rows appear only after the city list loads, so until waits for exactly
        // three rows; row index 1 is the one whose city gets stored.
        assertTrue(until(() -> cities.getAdapter() != null && cities.getChildCount() == 3));
        cities.getChildAt(1).performClick();
        assertEquals("上海", SPUtils.get(page, MallCitykerActivity.KEY_PICKED_CITY_4_GOODS, ""));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
