/*
 * Shows the hit-film list for the cinema saved in preferences, fetched with an RSA-encrypted JSON
 * request, and falls back to an offline panel whose item click retries. loadData first sets panel
 * visibility and registers a broadcast receiver in initView, then sends the request in initHttp.
 * The overridden network hooks drive the shared loading dialog. An error posts message 0 so
 * filmHotHandler switches to the offline panel, and a resultCode of 0 builds the list adapter. The
 * receiver lives from initView until onDestroyView and calls refreshData, which only repeats the
 * request.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.FilmHotRecyAdapter;
import cn.midelor.hmcinema.adapter.FilmWithoutInternetAdapter;
import cn.midelor.hmcinema.bean.FilmHotListBean;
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

public class HotFilmFragment extends BaseFragment {
    @Bind(R.id.ry_hotfilm) RecyclerView ryHotfilm;
    private FilmHotRecyAdapter filmhotrecyadapter;
    private Dialog loadingDialog;
    @Bind(R.id.rl_withinternet) RelativeLayout rlWithinternet;
    @Bind(R.id.ry_hotfilmwithout) RecyclerView ryHotfilmwithout;
    @Bind(R.id.rl_withoutinternet) RelativeLayout rlWithoutinternet;
    private FilmWithoutInternetAdapter filmWithoutInternetAdapter;
    private String cinemaID;
    /**
     * Kept so initView can unregister the previous receiver before registering a new one, and so
     * onDestroyView can remove it.
     */
    private FilmNotifyReceiver receiver;

    /**
     * The dialog is created in onCreateView. The isAdded and null checks stop a late response from
     * dismissing it after the fragment is detached or before it exists.
     */
    @Override protected void onNetAfter(int id) {
        if (isAdded() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Assumes onCreateView has already created loadingDialog; a request sent before that would
     * throw here.
     */
    @Override protected void onNetBefore(int id) {
        loadingDialog.show();
    }

    /**
     * Does not touch views directly; message 0 makes the handler show the offline panel.
     */
    @Override protected void onNetError(Call call, int id) {
        Message mes = new Message();
        mes.what = 0;
        filmHotHandler.sendMessage(mes);
    }

    @Override protected void onNetSucess(String response, int id) {
        LogUtil.e("HotFilmFragment", "response = " + response);

        Message mes = new Message();

        // A response Gson cannot parse leaves the bean null and returns without any visible
        // change. A non-zero resultCode is also ignored, so the offline panel is only shown from
        // onNetError.
        FilmHotListBean filmHotBean = null;
        try {
            filmHotBean = new Gson().fromJson(response, FilmHotListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filmHotBean == null) {
            return;
        }
        if (filmHotBean.getResultCode() == 0) {

            mes.what = 1;
            filmHotHandler.sendMessage(mes);
            initFilmData(filmHotBean);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, and view
     * changes for errors are queued on it.
     */
    Handler filmHotHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView the bound fields are null, so an error that arrives late is
            // dropped instead of throwing.
            if (rlWithoutinternet == null) return;
            switch (msg.what) {
                // Repeats the offline branch of initView. The retry click calls loadData, which
                // checks connectivity again and re-sends the request.
                case 0:
                    rlWithoutinternet.setVisibility(View.VISIBLE);
                    rlWithinternet.setVisibility(View.GONE);
                    LinearLayoutManager ms = new LinearLayoutManager(getContext());
                    ms.setOrientation(LinearLayoutManager.VERTICAL);
                    ryHotfilmwithout.setLayoutManager(ms);
                    filmWithoutInternetAdapter = new FilmWithoutInternetAdapter(getContext());
                    ryHotfilmwithout.setAdapter(filmWithoutInternetAdapter);
                    filmWithoutInternetAdapter.setOnItemClickListener(new FilmWithoutInternetAdapter.ItemOnClickListener() {
                        @Override public void onClick() {
                            try {
                                loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * initView runs before initHttp so the correct panel and receiver are in place before any
     * response arrives. Encryption or request errors are only logged.
     */
    @Override protected void loadData() {
        initView();
        try {
            initHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every successful response replaces both the layout manager and the adapter, so the list
     * shows only the latest data.
     */
    private void initFilmData(FilmHotListBean filmHotBean) {
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        try {
            ryHotfilm.setLayoutManager(ms);
            filmhotrecyadapter = new FilmHotRecyAdapter(getContext(), filmHotBean.getData());
            ryHotfilm.setAdapter(filmhotrecyadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The views are bound and the dialog is created here, and both must exist before loadData or
     * the network hooks use them.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_film, container, false);
        ButterKnife.bind(this, view);
        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "数据加载中...");

        return view;
    }

    /**
     * Unlike loadData, this leaves panel visibility and the receiver alone and only re-sends the
     * request.
     */
    public void refreshData() {
        try {
            initHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"cinemaID": saved cinema value}, serialises it, encrypts it with the embedded RSA
     * public key using PKCS#1 padding, and wraps the ciphertext as {"data": ...}. It then posts
     * that JSON. The reply goes to MyStringCallBack and from there to the network hooks.
     */
    private void initHttp() throws Exception {
        initOKHttp();
        Map<String, String> jsonMap = new HashMap<>();
        // The preference key is "cinemaNumber" while the JSON key is "cinemaID". An empty string
        // is sent when nothing is saved.
        jsonMap.put("cinemaID", (String) SPUtils.get(getContext(), "cinemaNumber", ""));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("HotFilmFragment", "url = https://api.cinema.example/hm-api/film/getHitFilm.do");
        LogUtil.e("HotFilmFragment", "params = " + jsonRequest);
        // Tab, carriage-return and newline characters are removed from the encrypted string, so it
        // travels as a single line inside the JSON body.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString()
                .url("https://api.cinema.example/hm-api/film/getHitFilm.do")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    /**
     * isNetworkAvailable chooses which panel is visible. Only the offline branch builds the retry
     * list, and the online list is filled later by initFilmData.
     */
    private void initView() {
        if (isNetworkAvailable(getContext())) {
            rlWithinternet.setVisibility(View.VISIBLE);
            rlWithoutinternet.setVisibility(View.GONE);
        } else {
            rlWithoutinternet.setVisibility(View.VISIBLE);
            rlWithinternet.setVisibility(View.GONE);
            LinearLayoutManager ms = new LinearLayoutManager(getContext());
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            ryHotfilmwithout.setLayoutManager(ms);
            filmWithoutInternetAdapter = new FilmWithoutInternetAdapter(getContext());
            ryHotfilmwithout.setAdapter(filmWithoutInternetAdapter);
            filmWithoutInternetAdapter.setOnItemClickListener(new FilmWithoutInternetAdapter.ItemOnClickListener() {
                @Override public void onClick() {
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 通知刷新界面
         */
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        // The previous receiver is unregistered first, so repeated loadData calls, such as offline
        // retries, keep only one registration.
        receiver = new FilmNotifyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.midelor.hmcinema.filmnotify");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Unregistering here stops broadcasts from calling refreshData after the views have been
     * unbound.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Any broadcast with action cn.midelor.hmcinema.filmnotify refetches the list without
     * resetting the layout.
     */
    public class FilmNotifyReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    }
}
