/*
 * Guides the user through enabling a permission. The constructor takes a heading, a next-step
 * label and three drawable resource ids, and initView applies them once the dialog is created.
 * Tapping the next-step text is the only wired action. It forwards to doConfirm on the
 * PermissionsClickListenerInterface that the caller supplies through setClicklistener before the
 * user can tap.
 */
package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;

public class OpenPermissionsDialog extends Dialog {
    private String title;
    private String nextstep;
    private int imgposition;
    private int imgkeep;
    private int imgdevice;
    private Context context;
    private PermissionsClickListenerInterface permissionsClickListenerInterface;

    /**
     * The three int arguments must be valid drawable resource ids, because initView resolves each
     * one with ContextCompat.getDrawable.
     */
    public OpenPermissionsDialog(String title, String nextstep, int imgposition, int imgkeep, int imgdevice, Context context) {
        super(context, R.style.PermissionsDialog);
        this.title = title;
        this.nextstep = nextstep;
        this.imgposition = imgposition;
        this.imgkeep = imgkeep;
        this.imgdevice = imgdevice;
        this.context = context;
    }

    public void setClicklistener(PermissionsClickListenerInterface permissionsClickListenerInterface) {
        this.permissionsClickListenerInterface = permissionsClickListenerInterface;
    }

    /**
     * The API level 16 requirement comes from View.setBackground, which initView calls for all
     * three images.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.permissionsdialog_layout, null);
        setContentView(view);
        TextView tv_begin = (TextView) view.findViewById(R.id.tv_begin);
        TextView tv_nextstep = (TextView) view.findViewById(R.id.tv_nextstep);
        ImageView img_position = (ImageView) view.findViewById(R.id.img_position);
        ImageView img_keep = (ImageView) view.findViewById(R.id.img_keep);
        ImageView img_device = (ImageView) view.findViewById(R.id.img_device);
        tv_begin.setText(title);
        tv_nextstep.setText(nextstep);
        img_position.setBackground(ContextCompat.getDrawable(context, imgposition));
        img_keep.setBackground(ContextCompat.getDrawable(context, imgkeep));
        img_device.setBackground(ContextCompat.getDrawable(context, imgdevice));
        // The next-step text is the only view given a click handler, so the images and heading
        // ignore taps.
        tv_nextstep.setOnClickListener(new clickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        // The height is read back from the same window attributes, so only the width changes. For
        // a 1080-pixel-wide screen, the width becomes 864 pixels.
        lp.height = dialogWindow.getAttributes().height; // 高度保持不变
        dialogWindow.setAttributes(lp);
    }

    /**
     * The handler does not check which view was tapped, since only the next-step text uses it.
     * setClicklistener must have been called first, because the interface is used directly.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            permissionsClickListenerInterface.doConfirm();
        }
    }


    //    自定义interface ，用于响应Activity 里控件的点击事件
    public interface PermissionsClickListenerInterface {

        void doConfirm();

    }
}
