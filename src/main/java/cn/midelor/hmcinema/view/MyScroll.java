/*
 * ScrollView that reports its vertical scroll offset to one OnScrollListener. It reports on each
 * touch event, and after the finger lifts it polls getScrollY through a Handler until the offset
 * stops changing, so motion that goes on after release is still reported. lastScrollY is shared by
 * the touch path and the polling path.
 */
package cn.midelor.hmcinema.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动的ScrollView，并设置了滚动的监听，
 */
public class MyScroll extends ScrollView {

    /**
     * 上一次滑动的y坐标
     */
    private int lastScrollY;
    private OnScrollListener onScrollListener;


    public MyScroll(Context context) {
        super(context, null);
    }

    public MyScroll(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动接口
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Handler() binds to the looper of the thread that builds the view. Each message reads the
     * offset; if it moved since the last read, it stores the new offset and posts itself again in
     * 5 ms. The listener is called on every read, including the final one where the offset has
     * stopped.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int scrollY = MyScroll.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }

    };

    /**
     * 重写onTouchEvent， 当用户的手在ScrollView上面的时候，
     * 直接将位置信息记录下来，手指抬起后隔20ms后执行一次滚动监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a listener lastScrollY is not refreshed here, so the first poll after release
        // compares against an older value.
        if (onScrollListener != null) {
            this.lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first poll runs 20 ms after release. For example, offsets 300, 340, 350 and
                // 350 read at 20, 25, 30 and 35 ms end the chain at the fourth read.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);

                break;
        }
        return super.onTouchEvent(ev);
    }

    public int getLastScrollY() {
        return lastScrollY;
    }

}
