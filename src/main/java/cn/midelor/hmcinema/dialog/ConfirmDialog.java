/*
 * Shows a centered yes/no prompt sized to a share of the screen. Callers set the message and
 * optional button labels, register a ClickListenerInterface, then show the dialog. At that point
 * onCreate inflates the layout and applies the stored values. The submit and cancel views share
 * one listener class, which routes each tap by view id to submit() or cancle().
 */
package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

public class ConfirmDialog extends Dialog{
    private Context ctx;
    private String msg;
    /**
     * An empty default keeps the layout's own button label, because initView only overrides a
     * label when the string is non-null and non-empty.
     */
    private String submitText = "";
    private String cancelText = "";
    private ClickListenerInterface clickListener;
    public ConfirmDialog(Context context) {
        super(context, R.style.customDialog);
        this.ctx = context;
    }

    public ConfirmDialog(Context context, int theme){
        super(context, theme);
        this.ctx = context;
    }

    public ConfirmDialog(Context context, String msg) {
        super(context, R.style.customDialog);
        this.ctx = context;
        this.msg = msg;
    }

    /**
     * The setters only store values, and initView reads them once during onCreate, so they take
     * effect only if called before the dialog is first shown.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSubmitText(String text){
        this.submitText = text;
    }

    public void setCancelText(String text){
        this.cancelText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.confirm_dialog, null);
        setContentView(view);
        TextView tv = (TextView) view.findViewById(R.id.tip_text);
        TextView tvSubmit = (TextView) view.findViewById(R.id.submit);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
        if(submitText != null && !submitText.equals("")){
            tvSubmit.setText(submitText);
        }
        if(cancelText != null && !cancelText.equals("")){
            tvCancel.setText(cancelText);
        }
        String name= ctx.toString();
        name=name.substring(name.lastIndexOf(".") + 1,name.indexOf("@"));
        // Both buttons get the same handler type, and onClick tells them apart by view id.
        tvSubmit.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());
        tv.setText(msg);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives an 810 by 364 pixel window, since the cast
        // truncates 364.8.
        lp.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        lp.height = (int) (d.heightPixels * 0.19); // 高度设置为屏幕的0.19
        window.setAttributes(lp);
    }

    /**
     * Must be set before either button is tapped, since onClick calls the stored listener
     * directly.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    public class clickListener implements View.OnClickListener {

        /**
         * Taps on any other view fall through the switch and do nothing. Neither branch dismisses
         * the dialog, so the listener must close it if that is wanted.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    clickListener.submit();
                    break;
                case R.id.cancel:
                    clickListener.cancle();
                    break;
            }
        }
    };

    public interface ClickListenerInterface {

        public void cancle();

        public void submit();

    }
}
