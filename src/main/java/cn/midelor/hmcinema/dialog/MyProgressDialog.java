/*
 * Loading dialog whose text comes from a title passed at construction or from a later setMessage
 * call.
 */
package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

/**
 * @ClassName: MyProgressDialog.java
 * @Description: 自定义加载Dialog
 */
public class MyProgressDialog extends Dialog {

    private String title;
    private TextView tv_title;

    public MyProgressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public MyProgressDialog(Context context, String title) {
        super(context, R.style.MyDialog);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_progressdialog);
        tv_title = (TextView) findViewById(R.id.tv_content);
        // Without a title, the layout's default text stays.
        if (title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Usable only after onCreate has run, because tv_title stays null until the content view is
     * set.
     */
    public void setMessage(String msg) {
        tv_title.setText(msg);
    }
}
