package cn.midelor.hmcinema.utils;

import android.view.View;

/**
 * Click on a RecyclerView item.
 */
public interface OnItemClickListener {
    void onItemClickListener(View view, int position);
}
