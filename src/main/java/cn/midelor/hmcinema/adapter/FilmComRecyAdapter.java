/*
 * Shows a film list taken from the focus list of a FeatureFilmBean as RecyclerView cards.
 * onCreateViewHolder inflates a card and caches its four views in the holder, onBindViewHolder
 * fills in the poster, name, date text and want-to-see count for one position, and getItemCount
 * sizes the list from the same focus list. Tapping a poster calls filmMessageHttp, which stores
 * the film's id, name and sale flag through SPUtils, encrypts a small JSON request and opens
 * MovieDetiailActivity with the resulting URL. Every member reads the same featureFilmBean, so the
 * adapter must be notified whenever that bean changes.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.MovieDetiailActivity;
import cn.midelor.hmcinema.bean.FeatureFilmBean;
import cn.midelor.hmcinema.utils.DateUtils;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FilmComRecyAdapter extends RecyclerView.Adapter<FilmComRecyAdapter.ViewHolder> {
    private Context context;
    private FeatureFilmBean featureFilmBean;
    public FilmComRecyAdapter(Context context, FeatureFilmBean featureFilmBean) {
    this.context=context;
     this.featureFilmBean=featureFilmBean;
    }

    @Override
    public FilmComRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the card use the parent's layout params
        // while leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filmcom_recy,parent, false);
        final FilmComRecyAdapter.ViewHolder viewHolder = new FilmComRecyAdapter.ViewHolder(view);
        // The views are looked up once per holder here, so rebinding a recycled holder needs no
        // further findViewById calls.
        viewHolder.img_recyclerimg=(RoundImageView)view.findViewById(R.id.img_recyclerimg);
        viewHolder.tv_recyclertv=(TextView) view.findViewById(R.id.tv_recyclertv);
        viewHolder.tv_recyclerdate=(TextView) view.findViewById(R.id.tv_recyclerdate);
        viewHolder.tv_wantsee=(TextView) view.findViewById(R.id.tv_wantsee);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FilmComRecyAdapter.ViewHolder holder, final int position) {
        // Glide loads the poster asynchronously into the recycled image view; the same placeholder
        // drawable shows while loading and also when the load fails.
        Glide.with(context).load(featureFilmBean.getData().getFocusList().get(position).getPictureUrl()).placeholder(R.mipmap.img_empty_home_follow).error(R.mipmap.img_empty_home_follow).into(holder.img_recyclerimg);
        holder.tv_recyclertv.setText(featureFilmBean.getData().getFocusList().get(position).getName());
        String date=featureFilmBean.getData().getFocusList().get(position).getShowTime();
        // DateUtils.getDate reformats the raw showTime string, and the "上映" suffix is appended to
        // its result.
        holder.tv_recyclerdate.setText(DateUtils.getDate(date)+"上映");
        // A failure while building the count text is only printed, so binding still goes on to
        // attach the click listener below.
        try{
             holder.tv_wantsee.setText(featureFilmBean.getData().getFocusList().get(position).getWannaSeeNumber()+"想看");

        }catch (Exception e){
            e.printStackTrace();
        }
        // The listener keeps the position from this bind, so a tap opens the film that was at that
        // index when the holder was bound.
        holder.img_recyclerimg.setOnClickListener(new View.OnClickListener() {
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
    /**
     * Reads the stored "id" value (with 0 passed as the fallback) as the member id, saves the
     * film's sale flag, id and name for later screens, then builds the request that the detail
     * page loads.
     */
    private void filmMessageHttp(final  int position) throws Exception {
        int id= (int) SPUtils.get(context,"id",0);
        String filmID=String.valueOf(featureFilmBean.getData().getFocusList().get(position).getId());
        // These values are written before the activity starts, so the next screen can read them
        // from SPUtils.
        SPUtils.put(context,"saled",String.valueOf(featureFilmBean.getData().getFocusList().get(position).getSalable()));
        SPUtils.put(context,"filmID",filmID);
        SPUtils.put(context,"filmname",featureFilmBean.getData().getFocusList().get(position).getName());
        Map<String,String> jsonMap=new HashMap<>();
        jsonMap.put("saled",String.valueOf(featureFilmBean.getData().getFocusList().get(position).getSalable()));
        jsonMap.put("memberID",String.valueOf(id));
        // The four map entries become the JSON request body; phoneType is always sent as "1".
        jsonMap.put("phoneType","1");
        jsonMap.put("filmID",filmID);
        //创建Gson对象
        Gson gson = new Gson();
        String jsonRequest=gson.toJson(jsonMap);
        // The JSON is encrypted with RSA and PKCS#1 padding using the embedded public key, and any
        // tab or line-break characters are removed so the result forms a single query value.
        String paramswithoutn= RSAUtils.encrypt(jsonRequest,  RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]","");
        Map<String, String> listParams = new HashMap<>();
        // URL-encoding as UTF-8 keeps characters that are reserved in URLs intact inside the
        // params query value.
        String enparams= URLEncoder.encode(paramswithoutn,"utf-8");
        final  String wbURL="https://movie.cinema-service.example/hm-api/film/getFilmDetail.do?params="+enparams;
        // Besides the URL, the picture, name and actor info are passed as extras for the detail
        // screen to display.
        Intent movieIntent=new Intent(context,MovieDetiailActivity.class);
        movieIntent.putExtra("url",wbURL);
        movieIntent.putExtra("picurl",featureFilmBean.getData().getFocusList().get(position).getPictureUrl());
        movieIntent.putExtra("filmname",featureFilmBean.getData().getFocusList().get(position).getName());
        movieIntent.putExtra("description",featureFilmBean.getData().getFocusList().get(position).getActorInfo());
        context.startActivity(movieIntent);
    }
    @Override
    public int getItemCount() {
        // The row count comes from the same focus list that the bind and click code index into,
        // which keeps every position valid.
        return featureFilmBean.getData().getFocusList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_recyclertv;
        public RoundImageView img_recyclerimg;
        public TextView tv_recyclerdate;
        public TextView tv_wantsee;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
