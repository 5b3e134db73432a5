package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Shown while the fingerprint sensor waits for a finger. Its only button, "取消", calls doConfirm(),
 * with which the callers stop the fingerprint check.
 */
public class PrintDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;

    public PrintDialog(Context context) {
        super(context, R.style.customDialog);
    }

    /** Set before any tap: the button calls it without a null check. */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        ((TextView) findViewById(R.id.dialog_title)).setText("指纹验证");
        ((TextView) findViewById(R.id.dialog_message)).setText("请按压指纹感应区验证指纹");
        TextView tvButton = (TextView) findViewById(R.id.dialog_button);
        tvButton.setText("取消");
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doConfirm();
            }
        });
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}
