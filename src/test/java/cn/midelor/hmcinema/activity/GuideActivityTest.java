/*
 * Robolectric tests for GuideActivity, the four-page guide shown after WelcomeActivity. The
 * immediate_experience button is hidden until the last page. Pressing it opens StartUpActivity
 * with the ad extras passed along when an adUrl came. With no ad extras it opens FilmIndexActivity
 * with type "welcome". A drag past the last page also opens the next screen, and only once.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.startup.StartUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Opens the guide as WelcomeActivity leaves it, goes to the 4th page and presses its button. */
    private Intent pressLastPageButton(Intent fromWelcome) {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, fromWelcome).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        View button = guide.findViewById(R.id.immediate_experience);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        // Item 3 is the last of the four pages; jumping there without animation shows the button
        // at once.
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The guide finishes when it hands over, so it cannot be returned to with back.
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void lastPageOpensStartUpAdWhenAnAdCame() {
        // All four ad extras are copied to StartUpActivity unchanged.
        Intent next = pressLastPageButton(new Intent().putExtra("adUrl", "ad/2001.jpg")
                .putExtra("relationUrl", "https://h5.example/ad").putExtra("adType", "1").putExtra("adId", "7"));
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ad/2001.jpg", next.getStringExtra("adUrl"));
        assertEquals("https://h5.example/ad", next.getStringExtra("relationUrl"));
        assertEquals("1", next.getStringExtra("adType"));
        assertEquals("7", next.getStringExtra("adId"));
    }

    @Test
    public void lastPageOpensMainScreenWithoutAd() {
        // Without an adUrl the guide opens the main screen with type "welcome".
        Intent next = pressLastPageButton(new Intent());
        assertEquals(FilmIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("welcome", next.getStringExtra("type"));
    }

    @Test
    public void dragOnTheLastPageOpensTheNextScreenOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Dragging, then two onPageScrolled calls on page 3 with zero offset, plays out pulling
        // past the last page. The second call must not start another screen.
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        guide.onPageScrolled(3, 0f, 0);
        guide.onPageScrolled(3, 0f, 0);
        assertEquals(FilmIndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
