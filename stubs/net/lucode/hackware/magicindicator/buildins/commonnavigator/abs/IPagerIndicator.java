// Stand-in for the MagicIndicator library's IPagerIndicator: the mark drawn under the current
// tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The pager is at position plus offset (0..1 towards the next page); titles are the tabs. */
    void onPositionChanged(List<View> titles, int position, float offset);
}
