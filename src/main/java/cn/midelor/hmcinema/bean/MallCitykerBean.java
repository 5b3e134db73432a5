/*
 * Wraps the list of city names that the mall offers, inside data.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Cities that have goods (city/getGoodsCityPosition). resultCode 0 is success.
 */
public class MallCitykerBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent; each entry carries just a name, in reply order.
         */
        private List<CitylistBean> citylist;

        public List<CitylistBean> getCitylist() {
            return citylist;
        }

        public static class CitylistBean {
            private String cityName;

            public String getCityName() {
                return cityName;
            }
        }
    }
}
