/*
 * Holds one film for display: image link, name, type text, cast, mode, score and an int display
 * mode, all through plain accessors. It implements Serializable, so an instance and its String and
 * int fields can be written and restored by Java object serialization.
 */
package cn.midelor.hmcinema.bean;

import java.io.Serializable;

public class FilmBean implements Serializable {
    private String filmImage;//电影链接
    private String filmName;//电影名称
    private String filmMessage;//电影类型---动作、喜剧、魔幻
    private String filmPlayer;//演员和导演
    private String filmMode; //电影类型
    /**
     * Score kept as a String, so any numeric comparison needs parsing first.
     */
    private String filmScore; //电影评分
    private int modeFilm;//电影显示类型：1代表在影院上映   2代表预告电影  3--代表常规影片

    public String getFilmImage() {
        return filmImage;
    }

    public void setFilmImage(String filmImage) {
        this.filmImage = filmImage;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmMessage() {
        return filmMessage;
    }

    public void setFilmMessage(String filmMessage) {
        this.filmMessage = filmMessage;
    }

    public String getFilmPlayer() {
        return filmPlayer;
    }

    public void setFilmPlayer(String filmPlayer) {
        this.filmPlayer = filmPlayer;
    }

    public String getFilmMode() {
        return filmMode;
    }

    public void setFilmMode(String filmMode) {
        this.filmMode = filmMode;
    }

    public String getFilmScore() {
        return filmScore;
    }

    public void setFilmScore(String filmScore) {
        this.filmScore = filmScore;
    }

    public int getModeFilm() {
        return modeFilm;
    }

    /**
     * Stores any int; nothing here limits it to the three listed values.
     */
    public void setModeFilm(int modeFilm) {
        this.modeFilm = modeFilm;
    }
}
