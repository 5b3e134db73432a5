package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * Loading spinner with an optional message under it; an empty message shows the spinner alone.
 * Back closes it, a touch outside does not.
 */
public class CustomProgressDialog extends Dialog {

    private String message;

    private CustomProgressDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        this.message = message;
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView tv = (TextView) findViewById(R.id.dialog_loading_text);
        tv.setText(message);
        tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
