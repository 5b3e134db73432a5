package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Title, message and two buttons. The left button shows sureText and calls doSure(), the right one
 * shows cancelText and calls doCancel(). An empty message is hidden.
 */
public class SwitchOverCityDialog extends Dialog {

    private String title;
    private String message;
    private String sureText;
    private String cancelText;
    private ClickListenerInterface clickListenerInterface;

    public SwitchOverCityDialog(Context context, String title, String message, String sureText, String cancelText) {
        super(context, R.style.customDialog);
        this.title = title;
        this.message = message;
        this.sureText = sureText;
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
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView tvMessage = (TextView) findViewById(R.id.dialog_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        TextView tvSure = (TextView) findViewById(R.id.dialog_left);
        TextView tvCancel = (TextView) findViewById(R.id.dialog_right);
        tvSure.setText(sureText);
        tvCancel.setText(cancelText);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doSure();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
    }

    public interface ClickListenerInterface {
        void doSure();

        void doCancel();
    }
}
