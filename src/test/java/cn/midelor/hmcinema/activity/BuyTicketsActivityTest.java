/*
 * Builds BuyTicketsActivity with no extras and draws its rxtest view into a bitmap, so any
 * exception while drawing the seat map fails the test.
 */
package cn.midelor.hmcinema.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.midelor.hmcinema.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsActivityTest {

    @Test
    public void drawsTheDemoSeatMap() {
        BuyTicketsActivity page = Robolectric.buildActivity(BuyTicketsActivity.class).setup().get();
        // A 1080 by 1600 ARGB_8888 bitmap gives the canvas a real pixel buffer; draw runs the
        // view's drawing directly, with no display needed.
        page.findViewById(R.id.rxtest).draw(new Canvas(Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)));
        assertTrue(page.findViewById(R.id.rxtest).isShown());
    }
}
