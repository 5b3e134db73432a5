package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The four tabs of the main screen. getItem returns the list's own instances, so the caller can
 * reach a tab's fragment through it.
 */
public class MyFilmFragmentAdapter extends MyFragmentAdapter {
    public MyFilmFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm, fragments, context);
    }
}
