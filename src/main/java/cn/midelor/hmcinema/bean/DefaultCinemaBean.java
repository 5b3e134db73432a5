/*
 * Carries the reply that names one cinema by an id and a number, both kept as text.
 */
package cn.midelor.hmcinema.bean;

/**
 * The default cinema of a city. resultCode 0 is success.
 */
public class DefaultCinemaBean {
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
         * Text, not a number, so no parsing happens here; null when the reply lacks it.
         */
        private String cinemaId;
        private String cinemaNumber;

        public String getCinemaId() {
            return cinemaId;
        }

        public String getCinemaNumber() {
            return cinemaNumber;
        }
    }
}
