/*
 * Displays download progress as a custom progress bar plus current and total figures. Callers
 * store values with setProgress, setNow and setAll, then call iny(). iny() posts a message to a
 * Handler created in onCreate, which pushes the stored values into the views on the thread that
 * created it. Values set from another thread therefore reach the views on that thread. Because the
 * Handler only exists after onCreate, iny() works only once the dialog has been created.
 */
package cn.midelor.hmcinema.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.view.GoodProgressView;

public class DownApkProgressDialog extends Dialog {
	private Context context;
	private LayoutInflater mInflater;
	private GoodProgressView progressBar;
	private TextView nowText;
	private TextView maxText;
	private int progress = 0;
	private double now = 0;
	private double all = 0;
	private Handler handler;

	public DownApkProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The no-argument Handler binds to the looper of the thread running onCreate, so
		// handleMessage always runs there whichever thread calls iny().
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressBar.setProgressValue(progress);
				progressBar.postInvalidate();
				String nows = String.valueOf(now);
				String maxs = String.valueOf(all);
				// Each figure is cut to at most four characters: 12.3456 shows as 12.3, while 5.0,
				// only three characters long, is shown whole.
				nowText.setText(nows.substring(0,nows.length()>3?4:nows.length()));
				maxText.setText(maxs.substring(0,maxs.length()>3?4:maxs.length()));
			}
		};
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		View downApkView = mInflater.inflate(R.layout.down_apk_dialog, null);
		setContentView(downApkView);
		progressBar = (GoodProgressView) downApkView.findViewById(R.id.good_progress_view2);
		nowText = (TextView) downApkView.findViewById(R.id.down_apk_now);
		maxText = (TextView) downApkView.findViewById(R.id.down_apk_max);
		// These are the initial texts until the first iny() call; with the defaults both show 0.0.
		nowText.setText(String.valueOf(now));
		maxText.setText(String.valueOf(all));
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// A 1080-pixel-wide screen gives a 972-pixel-wide dialog, and a 1920-pixel-tall screen
		// gives a height of 384.
		lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9
		lp.height = (int) (d.heightPixels * 0.2); // 高度设置为屏幕的0.2
		dialogWindow.setAttributes(lp);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public void setAll(double all) {
		this.all = all;
	}

	public void iny(){
		handler.sendEmptyMessage(0);
	}
}
