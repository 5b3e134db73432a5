/*
 * Counts down and, on every tick and at the end, broadcasts an Intent with the given action. Its
 * IS_ENABLE and MESSAGE extras let a receiver keep a button disabled while showing the seconds
 * left, then enable it again.
 */
package cn.midelor.hmcinema.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class CodeTimer extends CountDownTimer {

	public static final String IS_ENABLE = "is_enable";
	public static final String MESSAGE = "message";
	
	private Context mContext;
	private Intent mCodeReceiverIntent;

	public CodeTimer(Context context,long millisInFuture, long countDownInterval,  String action){
		super(millisInFuture, countDownInterval);
		mContext = context;
		mCodeReceiverIntent = new Intent(action);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The context must be an Activity for this cast; once that activity is finishing, the
		// timer cancels and stops broadcasting.
		if(((Activity) mContext).isFinishing()){
			this.cancel();
		}else{
			mCodeReceiverIntent.putExtra(IS_ENABLE, false);
			// Seconds come from integer division, so 59500 ms left shows 59.
			mCodeReceiverIntent.putExtra(MESSAGE, " " + millisUntilFinished / 1000 + "s后重发");
			mContext.sendBroadcast(mCodeReceiverIntent);
		}
	}

	@Override
	public void onFinish() {
		mCodeReceiverIntent.putExtra(IS_ENABLE, true);
		mCodeReceiverIntent.putExtra(MESSAGE, " 获取验证码");
		mContext.sendBroadcast(mCodeReceiverIntent);
	}
}
