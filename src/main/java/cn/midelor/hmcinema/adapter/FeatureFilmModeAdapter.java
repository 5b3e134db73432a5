/*
 * Builds the horizontal tag strip for one film. The constructor splits the film's label into mode
 * strings once, and each string fills one item_cinemamode cell.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.FeatureFilmBean;

public class FeatureFilmModeAdapter extends RecyclerView.Adapter<FeatureFilmModeAdapter.ViewHolder> {

    private Context context;
    private FeatureFilmBean.DataBean.SessionListBean.FilmListBean featureFilmBean;
    private String modeList[];

    public FeatureFilmModeAdapter(Context context, FeatureFilmBean.DataBean.SessionListBean.FilmListBean featureFilmBean) {
        this.context = context;
        this.featureFilmBean = featureFilmBean;
        // A label of 2D,IMAX gives two tags. A label without a comma, including empty text, gives
        // one tag, and null gives the default 2D. split drops trailing empty pieces, so a label of
        // just a comma gives no tags at all.
        String filmMode = (String) featureFilmBean.getFilmLabel();
        if (filmMode != null) {
            if (filmMode.contains(",")) {
                modeList = filmMode.split(",");
            } else {
                modeList = new String[]{filmMode};
            }
        } else {
            modeList = new String[]{"2D"};
        }
    }

    @Override
    public FeatureFilmModeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinemamode, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_filmmode = (TextView) view.findViewById(R.id.tv_filmmode);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeatureFilmModeAdapter.ViewHolder holder, int position) {
        holder.tv_filmmode.setText(modeList[position]);
    }

    @Override
    public int getItemCount() {
        // This equals modeList.length; it is zero only when split left no pieces.
        return modeList.length > 0 ? modeList.length : 0;
    }

    //创建Viholder对象
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_filmmode;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
