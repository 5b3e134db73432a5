package cn.midelor.hmcinema.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's banner view (used in layouts as cn.midelor.hmcinema.view.ConvenientBanner). All its
 * behaviour comes from the library banner: pages, indicator dots, auto-turning and item clicks.
 */
public class ConvenientBanner extends com.bigkoo.convenientbanner.ConvenientBanner {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
