package cn.midelor.hmcinema.dialog;

import android.content.Context;

import cn.midelor.hmcinema.R;

/**
 * New-version prompt: title "发现新版本" plus the version text, the change notes, a cancel button
 * (doCancel) and "立即更新" (doUpdate). isMust 2 is a forced update, whose cancel button reads
 * "退出应用" since the callers then close the app; otherwise it reads "以后再说".
 */
public class VersionUpdateSuperDialog extends ButtonsDialog {

    private ClickListenerInterface clickListenerInterface;

    public VersionUpdateSuperDialog(Context context, String version, String content, int isMust) {
        super(context, R.style.customDialog, "发现新版本 " + version, content, isMust == 2 ? "退出应用" : "以后再说", "立即更新");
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
