// Stand-in for the MagicIndicator library's IPagerTitleView: one tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** How selected the tab is: 1 for the current page, 0 for others, between while scrolling. */
    void onSelectionChanged(float fraction);
}
