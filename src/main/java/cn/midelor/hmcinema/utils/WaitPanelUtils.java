package cn.midelor.hmcinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import cn.midelor.hmcinema.dialog.CustomProgressDialog;

/**
 * A "please wait" spinner over an activity. loadWaitPanel runs on the UI thread; closePanel may be
 * called from any thread, since it posts the dismiss to the given handler.
 */
public class WaitPanelUtils {

    private Activity activity;
    private Handler handler;
    private Dialog panel;

    public WaitPanelUtils(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void loadWaitPanel() {
        if (panel == null) {
            panel = CustomProgressDialog.createLoadingDialog(activity, "请稍候...");
            panel.setCancelable(false);
        }
        if (!activity.isFinishing() && !panel.isShowing()) {
            panel.show();
        }
    }

    public void closePanel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (panel != null && panel.isShowing()) {
                    panel.dismiss();
                }
            }
        });
    }
}
