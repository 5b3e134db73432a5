/*
 * Holds one film list item, an int image value plus name, message, player and filmwts strings,
 * each behind a plain getter and setter. It also nests FilmModeBean, a non-static inner class
 * holding one mode string.
 */
package cn.midelor.hmcinema.bean;

public class FilmComListBean {
    private int filmimg;
    private String filmname;
    private String filmmessage;
    private String filmplayer;
    private String filmwts;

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

    public String getFilmwts() {
        return filmwts;
    }

    public void setFilmwts(String filmwts) {
        this.filmwts = filmwts;
    }

    /**
     * Package-private and non-static, so it can only be named in this package and each instance
     * needs an enclosing FilmComListBean, as outer.new FilmModeBean().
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
