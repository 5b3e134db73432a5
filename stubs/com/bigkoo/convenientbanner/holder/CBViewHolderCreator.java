// Stand-in for the ConvenientBanner library's CBViewHolderCreator: makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {

    H createHolder();
}
