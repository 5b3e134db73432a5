package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * Title, message and two buttons. The left button shows sureText and calls doSure(), the right one
 * shows cancelText and calls doCancel(). An empty message is hidden.
 */
public class SwitchOverCityDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public SwitchOverCityDialog(Context context, String title, String message, String sureText, String cancelText) {
        super(context, R.style.customDialog, title, message, sureText, cancelText);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onButton(int which) {
        if (which == 0) {
            clickListenerInterface.doSure();
        } else {
            clickListenerInterface.doCancel();
        }
    }

    public interface ClickListenerInterface {
        void doSure();

        void doCancel();
    }
}
