/*
 * Holds one film's display data: an int image value, name, type text, cast and score strings, and
 * a list of FilmModeBean mode entries. FilmModeBean is a non-static inner class, so each list
 * element is created from an existing FilmHotTestBean instance.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * 设置特价电影的展示数据
 */
public class FilmHotTestBean {
    private int filmimg;//影片照片
    private String filmname;//影片名称
    private String filmmessage;//影片类型---动作、魔幻、喜剧
    private String filmplayer;//演员和导演
    private String filmscore;//电影评分

    /**
     * The setter keeps the given list reference, so later changes to that list show through
     * getModeList; it stays null until set.
     */
    private List<FilmModeBean> modeList;//电影显示类型

    public int getFilmimg() {
        return filmimg;
    }

    public void setFilmimg(int filmimg) {
        this.filmimg = filmimg;
    }

    public String getFilmname() {
        return filmname;
    }

    public void setFilmname(String filmname) {
        this.filmname = filmname;
    }

    public String getFilmmessage() {
        return filmmessage;
    }

    public void setFilmmessage(String filmmessage) {
        this.filmmessage = filmmessage;
    }

    public String getFilmplayer() {
        return filmplayer;
    }

    public void setFilmplayer(String filmplayer) {
        this.filmplayer = filmplayer;
    }

    public String getFilmscore() {
        return filmscore;
    }

    public void setFilmscore(String filmscore) {
        this.filmscore = filmscore;
    }

    public List<FilmModeBean> getModeList() {
        return modeList;
    }

    public void setModeList(List<FilmModeBean> modeList) {
        this.modeList = modeList;
    }

    /**
     * Package-private, so code outside this package can get the list but cannot name its element
     * type.
     */
    class FilmModeBean {
        private String filmmode;

        public String getFilmmode() {
            return filmmode;
        }

        public void setFilmmode(String filmmode) {
            this.filmmode = filmmode;
        }
    }
}
