package cn.midelor.hmcinema.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per goods category. A state adapter, because the mall builds a new list of pages on
 * every load and the new adapter must show those, not the pages of the previous one.
 */
public class MallPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public MallPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
