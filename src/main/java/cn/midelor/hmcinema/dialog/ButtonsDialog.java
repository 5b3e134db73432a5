package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * A title, a message (hidden when empty) and one or two buttons, on dialog_one_button or
 * dialog_two_button. A tap on button i calls onButton(i); the subclasses hand it to their listener.
 */
abstract class ButtonsDialog extends Dialog {

    private final String title;
    private final String message;
    private final String[] buttons;

    ButtonsDialog(Context context, int style, String title, String message, String... buttons) {
        super(context, style);
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }

    /** The listener is set before any tap: the buttons call it without a null check. */
    protected abstract void onButton(int which);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean one = buttons.length == 1;
        setContentView(one ? R.layout.dialog_one_button : R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView tvMessage = (TextView) findViewById(R.id.dialog_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        int[] ids = one ? new int[]{R.id.dialog_button} : new int[]{R.id.dialog_left, R.id.dialog_right};
        for (int i = 0; i < ids.length; i++) {
            final int which = i;
            TextView button = (TextView) findViewById(ids[i]);
            button.setText(buttons[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButton(which);
                }
            });
        }
    }
}
