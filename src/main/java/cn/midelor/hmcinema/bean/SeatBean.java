/*
 * Holds an image URL string, an int imgtext value and a film name, each behind a plain getter and
 * setter, with no checks on what is stored.
 */
package cn.midelor.hmcinema.bean;

public class SeatBean{
    private String imgURL;//照片
    private int imgtext;//选择桌面和别的
    private String filmname;//影片名称

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public int getImgtext() {
        return imgtext;
    }

    public void setImgtext(int imgtext) {
        this.imgtext = imgtext;
    }

    public String getFilmname() {
        return filmname;
    }

    public void setFilmname(String filmname) {
        this.filmname = filmname;
    }
}
