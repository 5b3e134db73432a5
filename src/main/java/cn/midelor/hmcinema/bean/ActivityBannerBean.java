package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Banner adverts of the activity tab (advert/getAdvert.do, position 2003).
 * resultCode 0 is success.
 */
public class ActivityBannerBean {
    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * detailShowType 0: relationUrl is an image file path; 1: relationUrl is a web page URL.
     */
    public static class DataBean {
        private int id;
        private int detailShowType;
        private String relationUrl;
        private String pictureUrl;

        public int getId() {
            return id;
        }

        public int getDetailShowType() {
            return detailShowType;
        }

        public String getRelationUrl() {
            return relationUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
