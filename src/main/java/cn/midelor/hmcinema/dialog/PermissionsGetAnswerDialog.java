package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * Tells the user that permissions are missing. The left button (okText, "OK") calls doCancel(),
 * which the callers use to open the app settings; the right one (cancelText) calls doUpdate(),
 * which carries on without them.
 */
public class PermissionsGetAnswerDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public PermissionsGetAnswerDialog(Context context, String message, String okText, String cancelText) {
        super(context, R.style.PermissionsDialog, "提示", message, okText, cancelText);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onButton(int which) {
        if (which == 0) {
            clickListenerInterface.doCancel();
        } else {
            clickListenerInterface.doUpdate();
        }
    }

    public interface ClickListenerInterface {
        void doCancel();

        void doUpdate();
    }
}
