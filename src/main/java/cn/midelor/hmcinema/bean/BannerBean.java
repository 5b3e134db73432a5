/*
 * Holds one banner entry, a film name and an image address, as two strings set and read through
 * plain accessors.
 */
package cn.midelor.hmcinema.bean;

public class BannerBean {
    private String filmname;//影片名称
    private String imgurl;//图片地址

    public String getFilmname() {
        return filmname;
    }

    public void setFilmname(String filmname) {
        this.filmname = filmname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
