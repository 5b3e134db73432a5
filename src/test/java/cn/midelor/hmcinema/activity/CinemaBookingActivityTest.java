/*
 * Checks that CinemaBookingActivity loads its url extra into wv_active with its fixed title, and
 * finishes when the page calls backToActivityPage on its jsInterface bridge.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CinemaBookingActivityTest {

    @Test
    public void bookingPageIsEndedByThePage() throws Exception {
        String url = "https://movie.cinema.example/hm-api/booking/needToken/goBookingPage?params=P&token=T1";
        CinemaBookingActivity booking = Robolectric.buildActivity(CinemaBookingActivity.class,
                new Intent(app(), CinemaBookingActivity.class).putExtra("url", url)).setup().get();
        WebView page = booking.findViewById(R.id.wv_active);
        assertEquals(url, lastUrl(page));
        assertEquals("包场", ((TextView) booking.findViewById(R.id.tv_title)).getText().toString());
        // callJs runs the bridge method on the test thread and runs no looper, so isFinishing is
        // read right after the call with nothing queued processed in between.
        callJs(page, "jsInterface", "backToActivityPage");
        assertTrue(booking.isFinishing());
    }
}
