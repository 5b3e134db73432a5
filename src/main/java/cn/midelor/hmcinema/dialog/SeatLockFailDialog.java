/*
 * Shows a seat-lock failure notice through ButtonsDialog with the customDialog style, and hands
 * any button press to the listener given to setClicklistener.
 */
package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * Seat-lock failure notice: title, message and one button labelled buttonText that calls
 * doCancel().
 */
public class SeatLockFailDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public SeatLockFailDialog(Context context, String title, String message, String buttonText) {
        super(context, R.style.customDialog, title, message, buttonText);
    }

    /**
     * Call this before the dialog can be tapped, because onButton calls the stored listener
     * directly.
     */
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
