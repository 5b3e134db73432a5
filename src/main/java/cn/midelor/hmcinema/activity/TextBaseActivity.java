/*
 * Builds its layout in code: a full-screen RecyclerView of 20 numbered cells, with a settings
 * button pinned to the top end corner. Subclasses supply the layout manager, which is created once
 * in onCreate, and the settings pop-up, which is created on the first tap. The two getters return
 * these objects to subclasses, and both return null before onCreate has run.
 */
package cn.midelor.hmcinema.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Test screen for a RecyclerView layout manager: a list of numbered items laid out by the
 * subclass's layout manager, and a button that opens the subclass's settings pop-up.
 */
public abstract class TextBaseActivity extends FragmentActivity {
    /**
     * A fixed item count; the adapter never changes it.
     */
    private static final int ITEM_COUNT = 20;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager viewPagerLayoutManager;
    private PopupWindow settingPopUpWindow;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract PopupWindow createSettingPopUpWindow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        // The list is added before the button, so the FrameLayout draws the button on top of it.
        root.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button settings = new Button(this);
        settings.setText("设置");
        // END instead of RIGHT puts the button on the left in right-to-left layouts.
        root.addView(settings, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // createLayoutManager is called only once. The same instance goes to the list and is
        // returned by getViewPagerLayoutManager.
        viewPagerLayoutManager = createLayoutManager();
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.setAdapter(new NumberAdapter());
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first use, once the layout manager and the list exist.
                if (settingPopUpWindow == null) {
                    settingPopUpWindow = createSettingPopUpWindow();
                }
                // Each tap toggles the pop-up: it closes if open, and otherwise opens below the
                // button.
                if (settingPopUpWindow.isShowing()) {
                    settingPopUpWindow.dismiss();
                } else {
                    settingPopUpWindow.showAsDropDown(v);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A pop-up still showing is dismissed before the window goes away.
        if (settingPopUpWindow != null && settingPopUpWindow.isShowing()) {
            settingPopUpWindow.dismiss();
        }
        super.onDestroy();
    }

    public RecyclerView.LayoutManager getViewPagerLayoutManager() {
        return viewPagerLayoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Items showing their position, so the layout's effect can be seen. */
    private static class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(24);
            // The size is given in pixels, so each cell is 300 by 400 pixels whatever the screen
            // density.
            text.setLayoutParams(new RecyclerView.LayoutParams(300, 400));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // wrap the TextView.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position + 1));
        }

        @Override
        public int getItemCount() {
            return ITEM_COUNT;
        }
    }
}
