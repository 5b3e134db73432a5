/*
 * Draws a two-state slide switch from three bitmaps: a background for false, a background for
 * true, and a slider. The state lives in currentState. Touch events move the slider with the
 * finger; on release, the state is set from which half of the false background the finger is over,
 * and the listener is called only when the state changes. Measuring and drawing read the bitmaps,
 * so all three must be set before the view is measured, and the one-argument constructor sets
 * none.
 */
package cn.midelor.hmcinema.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleButton extends View {

    //滑动开关的背景(false)
    private Bitmap mSwitchBackground;
    //滑动开关的背景(true)
    private Bitmap mSwitchBackgroundTrue;
    //滑动按钮
    private Bitmap mSlideButtonBackground;
    //当前状态：默认false
    private boolean currentState = false;
    /**
     * Finger x in view pixels from the last DOWN, MOVE or UP event; onDraw reads it only while
     * isTouching is set.
     */
    private int currentX;
    //是否正在滑动
    private boolean isTouching = false;

    /**
     * 在代码中调用该类的时候用，在不需要背景的时候调用
     *
     * @param context
     */
    public ToggleButton(Context context) {
        super(context);
    }

    /**
     * 在布局文件中使用该类时用
     *
     * @param context
     * @param attrs
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //语义：获取自定义属性的三个属性值
        String namespace = "http://schemas.android.com/apk/res/com.zchz.app";
        // Attributes are looked up under the namespace string above, and a missing attribute
        // yields -1, which is passed on to the setters unchanged.
        int switchBackgroundID = attrs.getAttributeResourceValue(namespace, "switchBackgroundResource", -1);
        int switchBackgroundTrueID = attrs.getAttributeResourceValue(namespace, "switchBackgroundTrueResource", -1);
        int slideButtonBackgroundID = attrs.getAttributeResourceValue(namespace, "slideButtonBackgroundResource", -1);
        currentState = attrs.getAttributeBooleanValue(namespace, "currentState", false);
        //设置按钮背景
        setSwitchBackgroundResource(switchBackgroundID);
        setSwitchBackgroundTrueResource(switchBackgroundTrueID);
        setSlideButtonBackgroundResource(slideButtonBackgroundID);
    }

    //设置开关背景(false)
    public void setSwitchBackgroundResource(int switchBackground) {
        // The setters store the bitmap but call neither requestLayout nor invalidate, so a change
        // shows only at the next layout or draw.
        mSwitchBackground = BitmapFactory.decodeResource(getResources(), switchBackground);
    }

    //设置开关背景(true)
    public void setSwitchBackgroundTrueResource(int switchBackground) {
        mSwitchBackgroundTrue = BitmapFactory.decodeResource(getResources(), switchBackground);
    }

    //设置滑动按钮背景
    public void setSlideButtonBackgroundResource(int slideButtonBackground) {
        mSlideButtonBackground = BitmapFactory.decodeResource(getResources(), slideButtonBackground);
    }

    //设置当前的状态
    public void setCurrentState(boolean state) {
        this.currentState = state;
        // invalidate redraws with the new state but does not remeasure, so if the two backgrounds
        // differ in size the view keeps its old measured size.
        invalidate();
    }

    //获取当前的状态
    public boolean getCurrentState() {
        return this.currentState;
    }


    /**
     * 重写onMeasure方法
     * 通知系统控件的大小，避免控件大小一样设置Wrap_content属性
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is replaced by the pixel size of the current state's
        // background, ignoring the measure specs; for example, a 100x40 bitmap gives a 100x40
        // view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentState) {
            setMeasuredDimension(mSwitchBackgroundTrue.getWidth(), mSwitchBackgroundTrue.getHeight());
        } else {
            setMeasuredDimension(mSwitchBackground.getWidth(), mSwitchBackground.getHeight());
        }
    }

    /**
     * 重写onDraw方法
     * 将控件显示在屏幕上
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (currentState) {
            canvas.drawBitmap(mSwitchBackgroundTrue, 0, 0, null);
        } else {
            canvas.drawBitmap(mSwitchBackground, 0, 0, null);
        }
        if (isTouching) {//处于拖动状态
            // The slider is centred on the finger and clamped to the false background's width.
            // With a background of 100 and a slider of 40, currentX 10 gives left 0, 50 gives 30,
            // and 95 gives 60 after clamping.
            int left = currentX - mSlideButtonBackground.getWidth() / 2;
            if (left < 0) {
                left = 0;
            } else if (left > mSwitchBackground.getWidth() - mSlideButtonBackground.getWidth()) {
                left = mSwitchBackground.getWidth() - mSlideButtonBackground.getWidth();
            }
            canvas.drawBitmap(mSlideButtonBackground, left, 0, null);
        } else {//不是拖动状态
            // At rest the slider sits at the right edge for true and the left edge for false,
            // centred vertically; for example, a background height of 40 and a slider of 30 give
            // top 5.
            int left = mSwitchBackground.getWidth() - mSlideButtonBackground.getWidth();
            int top = (mSwitchBackground.getHeight() - mSlideButtonBackground.getHeight()) / 2;
            if (currentState) {
                canvas.drawBitmap(mSlideButtonBackground, left, top, null);
            } else {
                canvas.drawBitmap(mSlideButtonBackground, 0, top, null);
            }

        }
    }

    /**
     * 使该controller可识别用户的交互（重写onTouchEvent事件）
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //根据手势改变背景
                isTouching = true;
                //更新当前位置
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                //更新当前位置
                break;
            // CANCEL ends dragging but keeps currentState, so the slider goes back to its rest
            // position.
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                boolean state = false;
                //更新当前位置
                currentX = (int) event.getX();
                //取出开关背景Switch的宽度的二分之一
                int halfSwitchWidth = mSwitchBackground.getWidth() / 2;
                // The threshold is half the false background's width; with a width of 100, release
                // at x 51 gives true and at x 50 gives false.
                if (currentX > halfSwitchWidth) {
                    state = true;
                } else {
                    state = false;
                }

                // The listener fires before currentState is updated, so getCurrentState inside the
                // callback still returns the old state.
                if (state != currentState) {
                    if (mOnToggleStateChangedListener != null) {
                        mOnToggleStateChangedListener.onToggleStateChanged(state);
                    }
                }
                currentState = state;
                break;
        }
        //重绘
        invalidate();
        return true;
    }

    /**
     * 设置滑动状态改变之后的监听事件（该类的本质：图片为父控件，设置不同背景图片，模拟状态切换！）
     *
     * @param listener
     */
    public void setOnToggleStateChangedListener(OnToggleStateChangedListener listener) {
        // Only one listener is kept; a new call replaces the previous one, and null stops
        // notification.
        this.mOnToggleStateChangedListener = listener;
    }

    //mOnToggleStateChangedListener是接口类型的变量
    private OnToggleStateChangedListener mOnToggleStateChangedListener;

    public interface OnToggleStateChangedListener {
        void onToggleStateChanged(boolean state);
    }


}
