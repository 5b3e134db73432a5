package cn.midelor.hmcinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress bar of the update dialog: a rounded grey track with the done part
 * (0 to 100 percent) filled in orange.
 */
public class GoodProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressValue;

    public GoodProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Percent done, kept within 0..100. Only stores it; the caller invalidates.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * progressValue / 100f;
        paint.setColor(0xFFFF7E00);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
