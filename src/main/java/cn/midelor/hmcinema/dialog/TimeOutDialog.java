package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * Payment time-out notice: the title as message and one button labelled nextStep that calls
 * doCancel().
 */
public class TimeOutDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public TimeOutDialog(Context context, String title, String nextStep) {
        super(context, R.style.customDialog, "提示", title, nextStep);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onButton(int which) {
        clickListenerInterface.doCancel();
    }

    public interface ClickListenerInterface {
        void doCancel();
    }
}
