/*
 * Follows the cinema address from CineSelect to MapLocationActivity. The address tap starts an
 * intent carrying realAddress, the map screen is built from that same intent and shows one marker
 * with its info window open, and confirming the navigation dialog starts an ACTION_VIEW intent.
 * The amap.latitude and amap.longitude system properties set here are cleared after each test so
 * they do not reach other tests.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void forgetThePlace() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void cinemaAddressShowsItsMarkerAndHandsOffToNavigation() throws Exception {
        System.setProperty("amap.latitude", "22.5431");
        System.setProperty("amap.longitude", "113.9304");
        CineSelect select = CineSelectTest.open("LMH16K3B6");
        tap(select.findViewById(R.id.rl_cinemaAddress));
        Intent where = shadowOf(select).getNextStartedActivity();
        assertEquals("示例路1号", where.getStringExtra("realAddress"));

        // The map screen is built from the intent captured from CineSelect, so it receives exactly
        // the extras that screen sent.
        MapLocationActivity map = Robolectric.buildActivity(MapLocationActivity.class, where).setup().get();
        assertEquals("影院地图", text(map.getWindow().getDecorView(), R.id.tv_title));
        Marker marker = ((MapView) map.findViewById(R.id.map_active)).getMap().getMapScreenMarkers().get(0);
        assertEquals("示例影城(中心店)", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());
        assertEquals("示例路1号", text(map.getWindow().getDecorView(), R.id.cinemaAddr));

        map.findViewById(R.id.gofor).performClick();
        assertEquals("是否需要进行导航？（请确认是否安装高德地图）", dialogText(R.id.dialog_message));
        // Tapping dialog_left is what starts the navigation intent checked next.
        tapDialog(R.id.dialog_left);
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The to= pair gives longitude first, 113.9304, then latitude, 22.5431, matching the two
        // properties, while from= stays 0.0,0.0.
        assertEquals("http://uri.amap.com/navigation?from=0.0,0.0,当前位置&to=113.9304,22.5431,示例影城(中心店)"
                + "&mode=car&policy=1&src=demoapp&coordinate=gaode&callnative=0", navigation.getDataString());
    }
}
