/*
 * Holds the data for one film entry: a banner image URL, a list image URL, title, message, player
 * and mode strings, and a numeric score. Each field has a plain getter and setter; nothing checks
 * or converts values, so every string starts null and the score starts at 0.0 until set.
 */
package cn.midelor.hmcinema.bean;

public class IndexBean {

    private String bannerImageUrl;
    private String filmtitle;
    private String filmmessage;
    private String player;
    /**
     * A double, unlike the String filmScore and filmscore fields in the other film beans.
     */
    private double score;
    private String filmmode;
    private String listImageUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getFilmtitle() {
        return filmtitle;
    }

    public void setFilmtitle(String filmtitle) {
        this.filmtitle = filmtitle;
    }

    public String getFilmmessage() {
        return filmmessage;
    }

    public void setFilmmessage(String filmmessage) {
        this.filmmessage = filmmessage;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getFilmmode() {
        return filmmode;
    }

    public void setFilmmode(String filmmode) {
        this.filmmode = filmmode;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }
}
