/*
 * Robolectric test showing that FilmSelectActivity opens with seven rows in its rl_show list and
 * its tv_cancel view hidden.
 */
package cn.midelor.hmcinema.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.midelor.hmcinema.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilmSelectActivityTest {

    @Test
    public void opensTheMockCinemaPage() {
        FilmSelectActivity page = Robolectric.buildActivity(FilmSelectActivity.class).setup().get();
        // The seven items come from the activity itself, since no data is given to it.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rl_show)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_cancel).getVisibility());
    }
}
