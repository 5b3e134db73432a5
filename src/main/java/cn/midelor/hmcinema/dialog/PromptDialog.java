/*
 * Two-button prompt whose title, message and both button labels are fixed at construction and
 * written to the layout by initView during onCreate. Taps on the ok and cancel views are routed by
 * view id to doConfirm or doCancle on the interface given to setClicklistener. No branch dismisses
 * the dialog, so the implementation decides when to close it.
 */
package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

public class PromptDialog extends Dialog {
    private Context context;
    private String title;
    private String message;
    private String cancle;
    private String ok;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Every string is applied exactly as given, with no fallback to the layout's default text.
     */
    public PromptDialog(Context context, String title, String message, String cancle, String ok) {
        super(context, R.style.promptDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancle = cancle;
        this.ok = ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Call this before either button can be tapped, because onClick uses the stored interface
     * directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }

    public void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.promptdialog_layout, null);
        setContentView(view);
        TextView tv_promptdialogtitle = (TextView) view.findViewById(R.id.tv_promptdialogtitle);
        TextView tv_promptdialogmessage = (TextView) view.findViewById(R.id.tv_promptdialogmessage);
        TextView tv_promptdialogcancle = (TextView) view.findViewById(R.id.tv_promptdialogcancle);
        TextView tv_promptdialogok = (TextView) view.findViewById(R.id.tv_promptdialogok);
        tv_promptdialogtitle.setText(title);
        tv_promptdialogmessage.setText(message);
        tv_promptdialogcancle.setText(cancle);
        tv_promptdialogok.setText(ok);
        tv_promptdialogok.setOnClickListener(new clickListener());
        // Both buttons share one handler class, and onClick distinguishes them by id.
        tv_promptdialogcancle.setOnClickListener(new clickListener());
    }

    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Ids other than ok and cancel match no case, so such taps are ignored.
            switch (v.getId()) {
                case R.id.tv_promptdialogok:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.tv_promptdialogcancle:
                    clickListenerInterface.doCancle();
                    break;
            }
        }
    }

    //    自定义interface ，用于响应Activity 里控件的点击事件
    public interface ClickListenerInterface {

        void doConfirm();
        void doCancle();
    }
}
