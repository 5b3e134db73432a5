/*
 * Single-method callback interface for signalling that animation playback has completed.
 */
package cn.midelor.hmcinema.pl.droidsonroids.gif;

/**
 * 播放状态监听。
 */
public interface AnimationListener {
    void onAnimationCompleted();
}
