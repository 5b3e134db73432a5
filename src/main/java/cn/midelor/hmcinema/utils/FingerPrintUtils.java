package cn.midelor.hmcinema.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * Fingerprint check. callFingerPrint first reports why a check cannot run (no sensor, no screen
 * lock, no enrolled finger); otherwise it starts listening and reports the result.
 */
public class FingerPrintUtils {
    private final Activity activity;
    private final FingerprintManagerCompat manager;
    private final KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;

    public FingerPrintUtils(Activity activity) {
        this.activity = activity;
        manager = FingerprintManagerCompat.from(activity);
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /** Runs on the UI thread, since a page's bridge calls it from its own thread and the listeners show dialogs. */
    public void callFingerPrint(final OnCallBackListenr listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                check(listener);
            }
        });
    }

    private void check(final OnCallBackListenr listener) {
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        listener.onAuthenticationStart();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    /** Stops a running check. */
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public interface OnCallBackListenr {
        /** The device has no fingerprint sensor. */
        void onSupportFailed();

        /** The device has no secure screen lock. */
        void onInsecurity();

        /** No fingerprint is enrolled. */
        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
