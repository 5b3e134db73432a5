package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Adverts of the welcome screen and the film tab (advert/getAdvert.do).
 * resultCode 0 with resultDesc "操作成功" is success.
 */
public class FilmIndexBanner {
    private int resultCode;
    private String resultDesc;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * detailShowType 0: relationUrl is an image file path; 1: relationUrl is a web page URL.
     */
    public static class DataBean {
        private int id;
        private String pictureUrl;
        private String relationUrl;
        private int detailShowType;

        public int getId() {
            return id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getRelationUrl() {
            return relationUrl;
        }

        public int getDetailShowType() {
            return detailShowType;
        }
    }
}
