/*
 * Checks that CinemaChanceActivity opens with an empty cinema list and, once the server's city
 * reply arrives, shows the same reply text in both address views.
 */
package cn.midelor.hmcinema.activity;

import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CinemaChanceActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void opensAndShowsTheCityReply() throws Exception {
        CinemaChanceActivity page = Robolectric.buildActivity(CinemaChanceActivity.class).setup().get();
        // Checked straight after setup, before any reply has been handled on the main looper.
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_cinema)).getAdapter().getCount());
        TextView address = page.findViewById(R.id.tv_address);
        // The expected text is the raw reply body, JSON braces included; until idles the looper
        // until it shows or ten seconds pass.
        assertTrue(until(() -> address.getText().toString().equals("{\"cityName\":\"深圳\"}")));
        // The second address view must carry exactly the same text as the first.
        assertEquals(address.getText().toString(), ((TextView) page.findViewById(R.id.tv_getaddress)).getText().toString());
    }
}
