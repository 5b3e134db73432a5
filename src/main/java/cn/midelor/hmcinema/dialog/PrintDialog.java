package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * Shown while the fingerprint sensor waits for a finger. Its only button, "取消", calls doConfirm(),
 * with which the callers stop the fingerprint check.
 */
public class PrintDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public PrintDialog(Context context) {
        super(context, R.style.customDialog, "指纹验证", "请按压指纹感应区验证指纹", "取消");
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onButton(int which) {
        clickListenerInterface.doConfirm();
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}
