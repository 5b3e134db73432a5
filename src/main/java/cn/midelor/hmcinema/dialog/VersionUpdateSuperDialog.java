package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * New-version prompt: title "发现新版本" plus the version text, the change notes, a cancel button
 * (doCancel) and "立即更新" (doUpdate). isMust 2 is a forced update, whose cancel button reads
 * "退出应用" since the callers then close the app; otherwise it reads "以后再说".
 */
public class VersionUpdateSuperDialog extends Dialog {

    private String version;
    private String content;
    private int isMust;
    private ClickListenerInterface clickListenerInterface;

    public VersionUpdateSuperDialog(Context context, String version, String content, int isMust) {
        super(context, R.style.customDialog);
        this.version = version;
        this.content = content;
        this.isMust = isMust;
    }

    /** Set before any tap: the buttons call it without a null check. */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.dialog_title)).setText("发现新版本 " + version);
        ((TextView) findViewById(R.id.dialog_message)).setText(content);
        TextView tvCancel = (TextView) findViewById(R.id.dialog_left);
        TextView tvUpdate = (TextView) findViewById(R.id.dialog_right);
        tvCancel.setText(isMust == 2 ? "退出应用" : "以后再说");
        tvUpdate.setText("立即更新");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doUpdate();
            }
        });
    }

    public interface ClickListenerInterface {
        void doCancel();

        void doUpdate();
    }
}
