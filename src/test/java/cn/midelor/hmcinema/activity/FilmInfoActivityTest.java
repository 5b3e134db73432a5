/*
 * Robolectric test showing that FilmInfoActivity puts the film name from its bookname extra into
 * its title view.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilmInfoActivityTest {

    @Test
    public void showsTheBannerTitleTheHubSends() {
        // The intent carries bookurl and bookname; only bookname is checked against
        // tv_showilmname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmInfoActivity.class)
                .putExtra("bookurl", "https://cinema.example/banner/1").putExtra("bookname", "流浪地球");
        FilmInfoActivity info = Robolectric.buildActivity(FilmInfoActivity.class, intent).setup().get();
        assertEquals("流浪地球", ((TextView) info.findViewById(R.id.tv_showilmname)).getText().toString());
    }
}
