// Stand-in for the ConvenientBanner library's OnItemClickListener: a banner page was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
