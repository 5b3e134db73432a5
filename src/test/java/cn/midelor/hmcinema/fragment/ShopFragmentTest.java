/*
 * Hosts ShopFragment in a bare FragmentActivity and waits for its list to load from StandInServer.
 * It checks that the list holds a header row plus four goods and that the first goods row shows
 * its name.
 */
package cn.midelor.hmcinema.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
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
public class ShopFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void loadsAndShowsTheGoods() throws Exception {
        // visible() lets the RecyclerView lay out and create child views; commitNow attaches the
        // fragment before findViewById runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
        RecyclerView goods = host.findViewById(R.id.recy_shop);
        // the header row, then the server's four goods
        assertTrue(until(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 5 && goods.getChildCount() > 1));
        // Child 1 is the first goods row, because child 0 is the header.
        assertEquals("大桶爆米花", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_goodsmessage)).getText().toString());
    }
}
