/*
 * Shows a short toast with the cornertoast layout and the given message, using the application
 * instance, so no activity is needed.
 */
package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.application.BaseApplication;

public class CustomToast {
private static TextView mTextView;
	
	public static void showToast(String  message){
		LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
		View contentView = inflater.inflate(R.layout.cornertoast, null);
		
		mTextView = (TextView) contentView.findViewById(R.id.message);
		mTextView.setText(message);
		
		final Toast toast = new Toast(BaseApplication.getInstance());
		WindowManager wm = (WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		// Placed from the top at three fifths of the display height, so on a 1920-pixel display
		// the offset is 1920 * 3 / 5 = 1152.
		toast.setGravity(Gravity.TOP, 0,
				wm.getDefaultDisplay().getHeight() * 3 / 5);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(contentView);		
		toast.show();	
		
	}
}
