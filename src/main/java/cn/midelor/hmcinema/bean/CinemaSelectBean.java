/*
 * Holds one parsed reply that nests a cinema, its services and its films, with each film's
 * sessions grouped by day. Data is reached along two paths: data, then cinema, then its list of
 * services; and data, then filmList, then each film's sessionList with one entry per day, then
 * that day's list of sessions. Every field is private with a getter only, and nothing in these
 * classes writes them, so each value either comes from outside or keeps its Java default.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * A cinema with its films and their sessions (film/getCinemaAllSession). resultCode 0 is success.
 */
public class CinemaSelectBean {
    /**
     * A primitive int, so a reply that lacks this key reads as 0, which is the same value as
     * success.
     */
    private int resultCode;
    /**
     * A reference field, so it stays null when the reply has no data; callers reach every nested
     * value through it.
     */
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This type is the nested DataBean.CinemaBean and not the package's top-level CinemaBean:
         * the member class shadows the same simple name, so these are two separate types with
         * different fields (this one has a phone and services, and no distance).
         */
        private CinemaBean cinema;
        /**
         * Films in the order the reply lists them; null when absent, and possibly empty for a
         * cinema with nothing showing.
         */
        private List<FilmListBean> filmList;

        public CinemaBean getCinema() {
            return cinema;
        }

        public List<FilmListBean> getFilmList() {
            return filmList;
        }

        public static class CinemaBean {
            private String cinemaName;
            private String cinemaTel;
            private String cinemaAddress;
            /**
             * The cinema's services; null or empty means the cinema lists none.
             */
            private List<ListBean> list;

            public String getCinemaName() {
                return cinemaName;
            }

            public String getCinemaTel() {
                return cinemaTel;
            }

            public String getCinemaAddress() {
                return cinemaAddress;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One service of the cinema, e.g. 可停车.
             */
            public static class ListBean {
                private String serviceName;

                public String getServiceName() {
                    return serviceName;
                }
            }
        }

        public static class FilmListBean {
            private String filmCode;
            private String filmName;
            private String actorInfo;
            private String running_time;
            private String film_type;
            /**
             * An int, so an absent id reads as 0; filmCode is kept separately as text.
             */
            private int filmId;
            private String picture_url;
            /**
             * One entry per day, each with its own date and its own sessions, so the sessions of a
             * film are found by first picking the day.
             */
            private List<SessionListBean> sessionList;

            public String getFilmCode() {
                return filmCode;
            }

            public String getFilmName() {
                return filmName;
            }

            public String getActorInfo() {
                return actorInfo;
            }

            public String getRunning_time() {
                return running_time;
            }

            public String getFilm_type() {
                return film_type;
            }

            public int getFilmId() {
                return filmId;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public List<SessionListBean> getSessionList() {
                return sessionList;
            }

            /**
             * The sessions of one day; sessionDate is yyyy-MM-dd.
             */
            public static class SessionListBean {
                /**
                 * Zero-padded and fixed-width, so comparing two of these strings orders them by
                 * date without parsing.
                 */
                private String sessionDate;
                /**
                 * The showings of this day in reply order; null or empty when the day has none.
                 */
                private List<ListBeanX> list;

                public String getSessionDate() {
                    return sessionDate;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * One session (a showing). Its values are what the seat screen needs:
                 * startTime is HH:mm, prices are decimal text such as "35.5".
                 */
                public static class ListBeanX {
                    private String pSessionID;
                    /**
                     * Also zero-padded text, so string order matches time order, e.g. "09:30"
                     * sorts before "14:00"; with no padding, "9:30" would sort after "14:00".
                     */
                    private String startTime;
                    private String screenNo;
                    private String screenName;
                    private String language;
                    private String filmMode;
                    /**
                     * Kept as text, so arithmetic needs parsing: Double.parseDouble("35.5") gives
                     * 35.5, while an empty string throws NumberFormatException and null throws
                     * NullPointerException.
                     */
                    private String standartPrice;
                    /**
                     * Same text form and parsing rules as the price above; the two are held
                     * independently, and nothing here relates one to the other.
                     */
                    private String filmPrice;
                    private String pFree;

                    public String getPSessionID() {
                        return pSessionID;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getScreenNo() {
                        return screenNo;
                    }

                    public String getScreenName() {
                        return screenName;
                    }

                    public String getLanguage() {
                        return language;
                    }

                    public String getFilmMode() {
                        return filmMode;
                    }

                    public String getStandartPrice() {
                        return standartPrice;
                    }

                    public String getFilmPrice() {
                        return filmPrice;
                    }

                    public String getPFree() {
                        return pFree;
                    }
                }
            }
        }
    }
}
