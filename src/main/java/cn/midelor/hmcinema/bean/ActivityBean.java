package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Activity list of the activity tab (activity/getActivityList.do). resultCode 0 is success.
 */
public class ActivityBean {
    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * detailShowType 0: detailUrl is an image file path; 1: detailUrl is a web page URL.
     */
    public static class DataBean {
        private int id;
        private String pictureUrl;
        private int detailShowType;
        private String detailUrl;

        public int getId() {
            return id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getDetailShowType() {
            return detailShowType;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
