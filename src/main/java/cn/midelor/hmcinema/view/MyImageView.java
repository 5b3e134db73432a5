package cn.midelor.hmcinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The add-to-cart icon. It records where it was last touched, in screen coordinates, so the
 * adapters can start the fly-to-cart animation from there.
 */
public class MyImageView extends ImageView {

    /** Raw screen position of the last touch on any MyImageView. */
    public static float x, y;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getRawX();
            y = event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
