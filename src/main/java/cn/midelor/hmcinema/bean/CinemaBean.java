package cn.midelor.hmcinema.bean;

/**
 * One cinema row of the cinema list (CinemaAdapter). All values are shown as text.
 */
public class CinemaBean {
    private String cinemaName;
    private String cinemaAddress;
    private String distance;
    private String imgimax;
    private String imgvip;

    public String getCinemaName() {
        return cinemaName;
    }

    public String getCinemaAddress() {
        return cinemaAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgimax() {
        return imgimax;
    }

    public String getImgvip() {
        return imgvip;
    }
}
