/*
 * Feeds a GPS fix to Robolectric's shadow LocationManager before MapActivity is created, then
 * checks that the screen prints that fix's longitude and latitude in textView1.
 */
package cn.midelor.hmcinema.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void showsTheLastKnownPosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        fix.setTime(1000);
        // The provider is enabled and the fix simulated before setup(), because the test expects
        // the position in the text right after setup with no later update.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        MapActivity page = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals("经度:121.47纬度:31.23", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
    }
}
