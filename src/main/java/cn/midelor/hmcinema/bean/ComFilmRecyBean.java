/*
 * Holds one film list item: an image URL string, an int image text value, a film name and a film
 * date, each read and written through a plain getter and setter.
 */
package cn.midelor.hmcinema.bean;

public class ComFilmRecyBean {
   private String imgURL;
   /**
    * Stored as an int, unlike the String image URL beside it.
    */
   private int imgtext;
    private String filmname;
    private String filmdate;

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

    public String getFilmdate() {
        return filmdate;
    }

    public void setFilmdate(String filmdate) {
        this.filmdate = filmdate;
    }
}
