package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Tells the user that permissions are missing. The left button (okText, "OK") calls doCancel(),
 * which the callers use to open the app settings; the right one (cancelText) calls doUpdate(),
 * which carries on without them.
 */
public class PermissionsGetAnswerDialog extends Dialog {

    private String message;
    private String okText;
    private String cancelText;
    private ClickListenerInterface clickListenerInterface;

    public PermissionsGetAnswerDialog(Context context, String message, String okText, String cancelText) {
        super(context, R.style.PermissionsDialog);
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /** Set before any tap: the buttons call it without a null check. */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView tvOk = (TextView) findViewById(R.id.dialog_left);
        TextView tvCancel = (TextView) findViewById(R.id.dialog_right);
        tvOk.setText(okText);
        tvCancel.setText(cancelText);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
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
