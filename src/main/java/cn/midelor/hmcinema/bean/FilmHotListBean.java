/*
 * Wraps a reply whose data is a list rather than a single object; each entry holds one film under
 * film. A film is read as getData().get(i).getFilm(). Every field is read-only here and keeps its
 * Java default when absent.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Films now showing (film/getHitFilm.do). resultCode 0 is success.
 */
public class FilmHotListBean {
    private int resultCode;
    /**
     * Null when absent and possibly empty; resultCode is a primitive int, so a missing code also
     * reads as 0.
     */
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry wraps exactly one film; a null here means that entry carries no film.
         */
        private FilmBean film;

        public FilmBean getFilm() {
            return film;
        }

        /**
         * salable 0: on sale (shows ratings), 1: presale (shows wannaSeeNumber).
         * filmLabel is comma separated; ratings such as 8.5.
         */
        public static class FilmBean {
            private int id;
            private String name;
            private String pictureUrl;
            private String thumbnail;
            private String actorInfo;
            /**
             * An int defaulting to 0, so a film without this key reads as on sale.
             */
            private int salable;
            private int wannaSeeNumber;
            /**
             * A double defaulting to 0.0, so a missing rating shows as 0 rather than as absent.
             */
            private double ratings;
            private String filmCode;
            /**
             * Splitting on "," gives the labels: "a,b" yields two, "" yields one empty string, and
             * null throws NullPointerException.
             */
            private String filmLabel;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getActorInfo() {
                return actorInfo;
            }

            public int getSalable() {
                return salable;
            }

            public int getWannaSeeNumber() {
                return wannaSeeNumber;
            }

            public double getRatings() {
                return ratings;
            }

            public String getFilmCode() {
                return filmCode;
            }

            public String getFilmLabel() {
                return filmLabel;
            }
        }
    }
}
