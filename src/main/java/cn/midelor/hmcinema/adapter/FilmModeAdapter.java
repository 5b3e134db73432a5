/*
 * Shows up to three label chips for one film by splitting its filmLabel on commas. The constructor
 * does the splitting once, and the bind and count methods then read the resulting array.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.FilmHotListBean;

public class FilmModeAdapter extends RecyclerView.Adapter<FilmModeAdapter.ViewHolder> {
    private Context context;
    private String[] modeList;
    private FilmHotListBean.DataBean.FilmBean filmModeList;
    public FilmModeAdapter(Context context, FilmHotListBean.DataBean.FilmBean filmModeList) {
     this.context=context;
     this.filmModeList=filmModeList;
        String filmMode=filmModeList.getFilmLabel();
         // A label without a comma becomes a one-element array holding the whole string; for
         // "IMAX,3D" the array is {"IMAX","3D"}.
         if (filmMode!=null&&filmMode.contains(",")){
             modeList=filmMode.split(",");
         }else{
             modeList=new String[]{filmMode};
         }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinemamode,parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tv_filmmode=(TextView)view.findViewById(R.id.tv_filmmode);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        holder.tv_filmmode.setText(modeList[position]);
    }

    @Override
    public int getItemCount() {
        // The count is capped at three, so a label with four comma-separated parts shows only its
        // first three.
        return modeList.length<3?modeList.length:3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_filmmode;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
