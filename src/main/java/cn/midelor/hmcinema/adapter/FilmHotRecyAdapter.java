/*
 * Shows a film list from FilmHotListBean entries as RecyclerView cards, each with a poster, name,
 * thumbnail text, actors, a score or want-to-see count, a buy button and a horizontal row of film
 * labels. onBindViewHolder picks the button style and score display from the film's salable value
 * and gives every card its own FilmModeAdapter for the label row. Tapping the button opens
 * CineSelect with the film code. Tapping the poster or the info block calls filmMessageHttp, which
 * stores the film's id, name and sale flag through SPUtils and opens MovieDetiailActivity with an
 * RSA-encrypted request URL. All members read the shared filmList passed to the constructor.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.CineSelect;
import cn.midelor.hmcinema.activity.MovieDetiailActivity;
import cn.midelor.hmcinema.bean.FilmHotListBean;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmHotRecyAdapter extends RecyclerView.Adapter<FilmHotRecyAdapter.ViewHolder> {
    private Context context;
    private List<FilmHotListBean.DataBean> filmList;
    public FilmHotRecyAdapter(Context context, List<FilmHotListBean.DataBean> filmList) {
        this.context=context;
        this.filmList=filmList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated with its parent but not attached to it; RecyclerView attaches it
        // when the card is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotfilm_list,parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.im_film=(RoundImageView)view.findViewById(R.id.im_film);
        viewHolder.tv_filmname=(TextView)view.findViewById(R.id.tv_filmname);
        viewHolder.tv_filmmessage=(TextView)view.findViewById(R.id.tv_filmmessage);
        viewHolder.tv_filmplayer=(TextView)view.findViewById(R.id.tv_filmplayer);
        viewHolder.tv_firstscore=(TextView)view.findViewById(R.id.tv_firstscore);
        viewHolder.tv_secondscore=(TextView)view.findViewById(R.id.tv_secondscore);
        viewHolder.tv_buytickets=(TextView) view.findViewById(R.id.tv_buytickets);
        viewHolder.recy_cinemoode=(RecyclerView) view.findViewById(R.id.recy_cinemoode);
        // ll_filmmessage is the text block, cached here so it can get the same click as the
        // poster.
        viewHolder.ll_filmmessage=(LinearLayout) view.findViewById(R.id.ll_filmmessage);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position){
        // Any exception while filling the card is printed and the rest of the fill is skipped,
        // leaving those views as they were.
        try {
            Glide.with(context).load(filmList.get(position).getFilm().getPictureUrl()).placeholder(R.mipmap.img_empty_home_film).error(R.mipmap.img_empty_home_film).into(holder.im_film);
            holder.tv_filmname.setText(filmList.get(position).getFilm().getName());
            // A null thumbnail is written as an empty string, so a recycled holder never keeps the
            // previous film's text.
            if (filmList.get(position).getFilm().getThumbnail()!=null){

                holder.tv_filmmessage.setText(filmList.get(position).getFilm().getThumbnail().trim());

            }else {
                holder.tv_filmmessage.setText("");

            }
            holder.tv_filmplayer.setText("主演："+filmList.get(position).getFilm().getActorInfo());
            // Value 1 gives the presale style and 0 gives the buy style; any other value matches
            // neither branch, so the button and score views keep what the holder last showed.
            int salable=filmList.get(position).getFilm().getSalable();
            if (salable==1){  //预售
                holder.tv_buytickets.setText("预售");
                holder.tv_buytickets.setTextColor(context.getResources().getColor(R.color.fragment_filmcomming_presell));
                holder.tv_buytickets.setBackground(ContextCompat.getDrawable(context, R.drawable.filmfrg_presellbtn));
                // In presale mode the large score view is hidden and the small one shows the
                // want-to-see count instead of a score.
                holder.tv_firstscore.setVisibility(View.GONE);
                holder.tv_secondscore.setText(filmList.get(position).getFilm().getWannaSeeNumber()+"人想看");
            }
            if (salable==0){  //不预售
                holder.tv_buytickets.setText("购票");
                holder.tv_buytickets.setTextColor(context.getResources().getColor(R.color.fragment_film_measure_press));
                holder.tv_buytickets.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_buytickets));
                // The large score view must be made visible again here, because a recycled holder
                // may have hidden it in presale mode.
                holder.tv_firstscore.setVisibility(View.VISIBLE);
                // The rating's text is split at its decimal point, so "8.5" shows "8" in the
                // large view and ".5" in the small one.
                String ratingText=String.valueOf(filmList.get(position).getFilm().getRatings());
                // When the text has no '.', splitAt is its length, so "8" fills the large view and
                // the small one gets an empty string.
                int splitAt=ratingText.indexOf('.')<0?ratingText.length():ratingText.indexOf('.');
                holder.tv_firstscore.setText(ratingText.substring(0,splitAt));
                holder.tv_secondscore.setText(ratingText.substring(splitAt));
            }
            // Scrolling is horizontal, and vertical scrolling is turned off for the label row.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.recy_cinemoode.setLayoutManager(linearLayoutManager);

            // A new FilmModeAdapter is built on every bind, because each card shows the labels of
            // its own film.
            FilmModeAdapter filmModeAdapter=new FilmModeAdapter(context,filmList.get(position).getFilm());
            holder.recy_cinemoode.setAdapter(filmModeAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
           // The listeners are attached outside the try, so they are set even when filling the
           // card failed.
           holder.tv_buytickets.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // The position captured at bind time selects whose film code is passed to
                   // CineSelect.
                   Intent cineIntent=new Intent(context, CineSelect.class);
                         cineIntent.putExtra("filmCode",filmList.get(position).getFilm().getFilmCode());
                   context.startActivity(cineIntent);
               }
           });
        // The poster and the text block both call filmMessageHttp for the same position, so either
        // tap opens the same detail page.
        holder.im_film.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    filmMessageHttp(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        holder.ll_filmmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    filmMessageHttp(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows filmList, the list that every bind and click code indexes into.
        return filmList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView im_film;
        public TextView tv_filmname;
        public TextView tv_filmmessage;
        public TextView tv_filmplayer;
        public TextView tv_firstscore;
        public TextView tv_secondscore;
        public TextView tv_buytickets;
        public RecyclerView recy_cinemoode;
        private LinearLayout ll_filmmessage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
   /**
    * Follows the same steps as FilmComRecyAdapter.filmMessageHttp: stored member id, saved film
    * fields, encrypted and URL-encoded JSON, then MovieDetiailActivity, reading each field from
    * the film at this position.
    */
   private void  filmMessageHttp(final int position) throws Exception {
       int id= (int) SPUtils.get(context,"id",0);
       SPUtils.put(context,"saled",String.valueOf(filmList.get(position).getFilm().getSalable()));
       SPUtils.put(context,"filmID",String.valueOf(filmList.get(position).getFilm().getId()));
       SPUtils.put(context,"filmname",filmList.get(position).getFilm().getName());
       String filmID=String.valueOf(filmList.get(position).getFilm().getId());
       Map<String,String> jsonMap=new HashMap<>();
       jsonMap.put("saled",String.valueOf(filmList.get(position).getFilm().getSalable()));
       jsonMap.put("memberID",String.valueOf(id));
       jsonMap.put("filmID",filmID);
       jsonMap.put("phoneType","1");
       //创建Gson对象
       Gson gson = new Gson();
       String jsonRequest=gson.toJson(jsonMap);
       // The JSON is RSA-encrypted with the embedded public key and PKCS#1 padding, and tab and
       // line-break characters are removed before URL-encoding.
       String paramswithoutn= RSAUtils.encrypt(jsonRequest,  RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]","");
       Map<String, String> listParams = new HashMap<>();
       String enparams= URLEncoder.encode(paramswithoutn,"utf-8");
       final  String wbURL="https://movie.cinema-service.example/hm-api/film/getFilmDetail.do?params="+enparams;
       Intent movieIntent=new Intent(context,MovieDetiailActivity.class);
       movieIntent.putExtra("url",wbURL);
       movieIntent.putExtra("filmname",filmList.get(position).getFilm().getName());
       movieIntent.putExtra("picurl",filmList.get(position).getFilm().getPictureUrl());
       movieIntent.putExtra("description",filmList.get(position).getFilm().getActorInfo());
       context.startActivity(movieIntent);
        }
}
