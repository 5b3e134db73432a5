package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Payment time-out notice: the title as message and one button labelled nextStep that calls
 * doCancel().
 */
public class TimeOutDialog extends Dialog {

    private String title;
    private String nextStep;
    private ClickListenerInterface clickListenerInterface;

    public TimeOutDialog(Context context, String title, String nextStep) {
        super(context, R.style.customDialog);
        this.title = title;
        this.nextStep = nextStep;
    }

    /** Set before any tap: the button calls it without a null check. */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        ((TextView) findViewById(R.id.dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.dialog_message)).setText(title);
        TextView tvButton = (TextView) findViewById(R.id.dialog_button);
        tvButton.setText(nextStep);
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
