/*
 * Callback interface with one method, for reporting that an animation has finished playing.
 */
package cn.midelor.hmcinema.gif;

/**
 * 播放状态监听。
 */
public interface AnimationListener {
    void onAnimationCompleted();
}
