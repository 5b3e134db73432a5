/*
 * Fills the TextBaseActivity template with a ScaleLayoutManager built with 10 dp converted to
 * pixels, and a ScalePopUpWindow given that manager and the recycler view.
 */
package cn.midelor.hmcinema.activity;

import cn.midelor.hmcinema.scrollrecyhno.ScaleLayoutManager;
import cn.midelor.hmcinema.scrollrecyhno.ScalePopUpWindow;
import cn.midelor.hmcinema.scrollrecyhno.Util;

public class HonScrollRecyText extends TextBaseActivity {
    @Override
    protected ScaleLayoutManager createLayoutManager() {
        return new ScaleLayoutManager(this, Util.Dp2px(this, 10));
    }

    @Override
    protected ScalePopUpWindow createSettingPopUpWindow() {
        return new ScalePopUpWindow(this, (ScaleLayoutManager) getViewPagerLayoutManager(), getRecyclerView());
    }
}
