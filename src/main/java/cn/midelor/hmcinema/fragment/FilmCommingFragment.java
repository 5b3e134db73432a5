/*
 * Shows upcoming films for the cinema saved in preferences. loadData picks the online or offline
 * layout, re-registers a broadcast receiver for "cn.midelor.hmcinema.filmnotify", and posts an
 * RSA-encrypted {cinemaID, memberID} request. onNetSucess parses a FeatureFilmBean and, on result
 * code 0, builds a CommingFilmAdapter. A parse failure or network error shows the offline list
 * instead, and tapping an item in it reruns loadData. The broadcast calls refreshData, which
 * repeats only the request. The loading dialog is created once per view in onCreateView and reused
 * for every request.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.CommingFilmAdapter;
import cn.midelor.hmcinema.adapter.FilmWithoutInternetAdapter;
import cn.midelor.hmcinema.bean.FeatureFilmBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class FilmCommingFragment extends BaseFragment {
    @Bind(R.id.recy_filmnow)
    RecyclerView recyFilmnow;
    @Bind(R.id.rl_withinternet)
    RelativeLayout rlWithinternet;
    @Bind(R.id.ry_hotfilmwithout)
    RecyclerView ryHotfilmwithout;
    @Bind(R.id.rl_withoutinternet)
    RelativeLayout rlWithoutinternet;

    private FilmWithoutInternetAdapter filmWithoutInternetAdapter;
    private FeatureFilmBean featureFilmBean;
    /**
     * Created in onCreateView, so onNetBefore relies on the view having been created before any
     * request starts.
     */
    private Dialog loadingDialog;
    /**
     * Registered on the host activity in initView and unregistered both on reload and in
     * onDestroyView, so at most one instance stays registered.
     */
    private BroadcastReceiver receiver;
    private String cinemaID;

    private CommingFilmAdapter commingFilmAdapter;

    @Override
    protected void onNetAfter(int id) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onNetBefore(int id) {
        // No null check here, so this depends on onCreateView having already set the dialog.
        loadingDialog.show();
    }

    @Override
    protected void onNetError(Call call, int id) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Mirrors initView's offline branch: it hides the online container and builds a fresh
        // offline adapter whose item click retries the full load.
        rlWithoutinternet.setVisibility(View.VISIBLE);
        rlWithinternet.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext());
        //设置垂直方向
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ryHotfilmwithout.setLayoutManager(mLayoutManager);
        filmWithoutInternetAdapter = new FilmWithoutInternetAdapter(getContext());
        ryHotfilmwithout.setAdapter(filmWithoutInternetAdapter);
        filmWithoutInternetAdapter.setOnItemClickListener(new FilmWithoutInternetAdapter.ItemOnClickListener() {
            @Override
            public void onClick() {
                try {
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onNetSucess(String response, int id) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // A null list means the view was unbound before the response arrived, so the response is
        // dropped.
        if (recyFilmnow == null)
            return;
        LogUtil.e("FilmCommingFragment","response = "+response);
        try {
            // A parse failure switches to the offline list and keeps the previous data off screen.
            featureFilmBean = new Gson().fromJson(response, FeatureFilmBean.class);
        }catch (Exception e){
            e.printStackTrace();
            // Passes null as the call, which onNetError never reads, so a bad body shows the same
            // offline screen as a failed request.
            onNetError(null, id);
            return;
        }
        // A nonzero result code changes nothing, so the previous adapter, if any, stays on screen
        // and no error layout appears.
        if (featureFilmBean != null) {
            if (featureFilmBean.getResultCode() == 0) {
                initData();
            }
        }

    }

    /**
     * Repeats only the request. Layout visibility and receiver registration stay as the last
     * loadData left them.
     */
    public void refreshData() {
        try {
            initHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        try {
            initView();
            initHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View layout = inflater.inflate(
                R.layout.fragment_now, container, false);
        ButterKnife.bind(this, layout);
        // One dialog per view, shown and dismissed around each request.
        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "数据加载中...");
        return layout;
    }

    private void initView() {
        if (isNetworkAvailable(getContext())) {
            rlWithinternet.setVisibility(View.VISIBLE);
            rlWithoutinternet.setVisibility(View.GONE);
        } else {
            rlWithoutinternet.setVisibility(View.VISIBLE);
            rlWithinternet.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager =
                    new LinearLayoutManager(getContext());
            //设置垂直方向
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ryHotfilmwithout.setLayoutManager(mLayoutManager);
            filmWithoutInternetAdapter = new FilmWithoutInternetAdapter(getContext());
            ryHotfilmwithout.setAdapter(filmWithoutInternetAdapter);
            filmWithoutInternetAdapter.setOnItemClickListener(new FilmWithoutInternetAdapter.ItemOnClickListener() {
                @Override
                public void onClick() {
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // 重新加载时先注销旧的接收器，避免重复注册
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new FilmNotifyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.midelor.hmcinema.filmnotify");
        // Registered on the activity rather than the fragment, so it outlives this view unless
        // onDestroyView removes it.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void initData() {
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext());
        //设置垂直方向
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyFilmnow.setLayoutManager(mLayoutManager);
        // A new adapter is built on each successful response, replacing the list contents
        // entirely.
        commingFilmAdapter = new CommingFilmAdapter(getContext(), featureFilmBean);
        recyFilmnow.setAdapter(commingFilmAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Setting the field to null after unregistering keeps a later initView from unregistering
        // the same receiver again. Android throws IllegalArgumentException when a receiver that is
        // not registered is unregistered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public class FilmNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast re-requests the film list for the currently saved cinema and
            // member.
            refreshData();
        }
    }

    private void initHttp() throws Exception {
        initOKHttp();
        Map<String, String> jsonMap = new HashMap<String, String>();
        // The stored values are cast to String and int, so the preferences must hold those types.
        // A missing id becomes memberID "0", and a missing cinema number becomes an empty
        // cinemaID.
        jsonMap.put("cinemaID", (String) SPUtils.get(getContext(), "cinemaNumber", ""));
        jsonMap.put("memberID", String.valueOf((int) SPUtils.get(getContext(), "id",0)));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("FilmCommingFragment","url = https://movie.cinema.example/hm-api/film/getFeatureFilm.do");
        LogUtil.e("FilmCommingFragment","params = "+jsonRequest);
        // Encrypts the request JSON with the embedded public key using RSA with PKCS1 padding,
        // then strips tabs and line breaks so the ciphertext sits on one line as the "data" value.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        // Unlike the activity fragment's requests, this one sets an explicit JSON content type for
        // the body.
        OkHttpUtils.postString()
                .url("https://movie.cinema.example/hm-api/film/getFeatureFilm.do")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

}
