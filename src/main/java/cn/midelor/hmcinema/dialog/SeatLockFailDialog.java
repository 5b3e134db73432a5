package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Seat-lock failure notice: title, message and one button labelled buttonText that calls
 * doCancel().
 */
public class SeatLockFailDialog extends Dialog {

    private String title;
    private String message;
    private String buttonText;
    private ClickListenerInterface clickListenerInterface;

    public SeatLockFailDialog(Context context, String title, String message, String buttonText) {
        super(context, R.style.customDialog);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    /** Set before any tap: the button calls it without a null check. */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView tvButton = (TextView) findViewById(R.id.dialog_button);
        tvButton.setText(buttonText);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
    }

    public interface ClickListenerInterface {
        void doCancel();
    }
}
