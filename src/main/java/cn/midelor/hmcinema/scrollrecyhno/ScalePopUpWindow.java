/*
 * Builds a vertical panel of two 0-100 sliders in code and wires them straight to the given
 * ScaleLayoutManager, so each move restyles the list while the pop-up is open.
 */
package cn.midelor.hmcinema.scrollrecyhno;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Settings pop-up of the scale-layout demo: sliders for the item space (0-100 dp) and the
 * smallest scale (0-1) of the given layout manager.
 */
public class ScalePopUpWindow extends PopupWindow {

    public ScalePopUpWindow(final Context context, final ScaleLayoutManager layoutManager, final RecyclerView recyclerView) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Util.Dp2px(context, 16);
        content.setPadding(padding, padding, padding, padding);

        SeekBar space = addSlider(context, content, "间距");
        // The slider works in dp, so the stored pixel gap is divided by density: 40 px at density
        // 2 shows as 20. Progress is set before the listener exists, so this does not write back.
        space.setProgress((int) (layoutManager.getItemSpace() / context.getResources().getDisplayMetrics().density));
        space.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Turns the dp progress back into pixels (20 at density 2 gives 40), then asks the
                // list for a new layout so items take the new gaps.
                layoutManager.setItemSpace(Util.Dp2px(context, progress));
                recyclerView.requestLayout();
            }
        });

        SeekBar scale = addSlider(context, content, "最小缩放");
        // The minimum scale maps to hundredths: 0.8 shows as 80, and moving the slider to 65 sets
        // 0.65, which setMinScale lays out again itself.
        scale.setProgress((int) (layoutManager.getMinScale() * 100));
        scale.setOnSeekBarChangeListener(new Listener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                layoutManager.setMinScale(progress / 100f);
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Because the pop-up is focusable and outside-touchable with a background set, a tap
        // outside closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static SeekBar addSlider(Context context, LinearLayout content, String label) {
        TextView title = new TextView(context);
        title.setText(label);
        content.addView(title);
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        content.addView(bar);
        return bar;
    }

    /**
     * Empty start and stop handlers, which leave each slider only onProgressChanged to write.
     */
    private abstract static class Listener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
