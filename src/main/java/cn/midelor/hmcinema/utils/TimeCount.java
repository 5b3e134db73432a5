package cn.midelor.hmcinema.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

/**
 * SMS-code countdown on the "get code" button: while running the button is disabled and shows
 * " Ns后重发"; at the end it shows "获取验证码" again and is enabled if the phone field holds 11
 * characters.
 */
public class TimeCount extends CountDownTimer {

    private TextView codeButton;
    private EditText phoneField;
    // Milliseconds left; 0 before the first tick and after the finish.
    private long currentTime = 0;

    public TimeCount(long millisInFuture, long countDownInterval, TextView codeButton, EditText phoneField) {
        super(millisInFuture, countDownInterval);
        this.codeButton = codeButton;
        this.phoneField = phoneField;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        currentTime = millisUntilFinished;
        codeButton.setEnabled(false);
        codeButton.setClickable(false);
        codeButton.setText(" " + millisUntilFinished / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        currentTime = 0;
        codeButton.setText("获取验证码");
        boolean ready = phoneField.getText().toString().trim().length() == 11;
        codeButton.setEnabled(ready);
        codeButton.setClickable(ready);
    }

    /** Milliseconds left, saved by LoginActivity.onStop to resume the countdown later. */
    public long getCurrentTime() {
        return currentTime;
    }
}
