/*
 * Holds a feature-film response: a result code and description, a data block, and page,
 * recordsTotal and recordsFiltered typed as Object. The data block holds a focus list of films and
 * a session list, where each session has a date and its own list of films. FocusListBean and
 * FilmListBean declare the same nineteen fields with the same types and accessors, so keeping the
 * two film shapes alike means changing both. Every nested class is static, so each can be built
 * without an enclosing instance.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

public class FeatureFilmBean {

    /**
     * resultCode : 200
     * resultDesc : 成功
     * page : null
     * recordsTotal : null
     * recordsFiltered : null
     */

    private int resultCode;//错误码
    private String resultDesc;//错误描述
    /**
     * Stays null until setData is called, and getData then returns that null, so callers reading
     * focusList or sessionList through it must check first.
     */
    private DataBean data;
    /**
     * Typed as Object, so whatever value is assigned comes back untyped and must be checked with
     * instanceof before a cast; the sample above shows null.
     */
    private Object page;
    /**
     * Same Object typing as page; a number stored here still comes back as Object.
     */
    private Object recordsTotal;
    /**
     * Also Object; assigning an Integer here compiles, and getRecordsFiltered returns it as
     * Object.
     */
    private Object recordsFiltered;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Any int is stored as given; this class does not itself test for the sample value 200.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it change this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the caller's DataBean reference; passing null clears the data block.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(Object recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public Object getRecordsFiltered() {
        return recordsFiltered;
    }

    public void setRecordsFiltered(Object recordsFiltered) {
        this.recordsFiltered = recordsFiltered;
    }

    /**
     * Static nested class, so it can be built on its own with new FeatureFilmBean.DataBean().
     */
    public static class DataBean {
        /**
         * Films in the focus list; each entry is a FocusListBean with the full film field set.
         */
        private List<FocusListBean> focusList;
        /**
         * Dated groups of films; each SessionListBean pairs a date string with its own
         * FilmListBean list.
         */
        private List<SessionListBean> sessionList;

        public List<FocusListBean> getFocusList() {
            return focusList;
        }

        /**
         * Keeps the given list reference rather than a copy, so later edits to that list show
         * through getFocusList.
         */
        public void setFocusList(List<FocusListBean> focusList) {
            this.focusList = focusList;
        }

        public List<SessionListBean> getSessionList() {
            return sessionList;
        }

        /**
         * Same reference handling as setFocusList: the caller's list is stored as is.
         */
        public void setSessionList(List<SessionListBean> sessionList) {
            this.sessionList = sessionList;
        }

        /**
         * One film in the focus list; its fields and accessors match FilmListBean one for one.
         */
        public static class FocusListBean {
            /**
             * id : 37211
             * name : 极限10秒
             * englishName : 10 Seconds
             * thumbnail : null
             * filmCode : LMH10MJSH
             * filmLabelCodes : null
             * filmLabel : AAFF1ED58BEE9
             * content : 据一份报告称，人类的反应时间只有0.25秒，而观众想要看一鸟知全部却只用10秒的时间
             * filmTypeCodes : null
             * filmType : 音乐 冒险
             * runningTime : null
             * showTime : null
             * language : null
             * ratings : null
             * wannaSeeNumber : 0
             * salable : 10001
             * isWannaSee : 0
             */

            private int id;//影片ID
            private String name;//影片名
            private String englishName;//影片英文名
            /**
             * Object-typed like filmLabelCodes, filmTypeCodes, runningTime, language and ratings;
             * the sample shows null for each, and a caller must check the runtime type before
             * casting.
             */
            private Object thumbnail;//下载缩略图的http地址
            private String filmCode;//影片号
            /**
             * Not among the sample keys above; like any unset String it stays null.
             */
            private String pictureUrl;//下载截图的http地址
            private Object filmLabelCodes;//影片类型编号,多种类型之间用"、"分割
            private String filmLabel;//影片类型缩写,多种类型之间已,分割
            private String content;//影片描述
            private Object filmTypeCodes;//影片类型编号,多种类型之间用"、"分割
            private String filmType;//影片类型名称,多种类型之间用空格分割
            /**
             * Held as Object even though it is described in minutes, so arithmetic needs an
             * instanceof check and a conversion first.
             */
            private Object runningTime;//片长，单位分钟
            /**
             * A String, not a date type; compare or sort it only after parsing with the yyyy-MM-dd
             * HH:mm pattern.
             */
            private String showTime;//最早放映时间，格式：yyyy-MM-dd HH:mm
            private Object language;//影片语言,例如：中英文
            /**
             * Also absent from the sample keys; stays null unless set.
             */
            private String actorInfo;//主演/导演/监制/配音/后期
            private Object ratings;//评级
            /**
             * A plain int that starts at 0; nothing here keeps it in step with isWannaSee.
             */
            private int wannaSeeNumber;//想看人数
            /**
             * Any int is stored as given, with no check against the codes listed beside it; the
             * sample above shows 10001.
             */
            private int salable;//是否在售（-1:有场次但不可售；1:可售）
            /**
             * Starts at 0 when unset, which matches the not-wanted value listed beside it.
             */
            private int isWannaSee;//是否想看（1:想看，0:不想看）

            /**
             * Accessors for isWannaSee come first although the field is the last one declared;
             * member order has no effect in Java.
             */
            public int getIsWannaSee() {
                return isWannaSee;
            }

            /**
             * Stores any int, not only 0 or 1.
             */
            public void setIsWannaSee(int isWannaSee) {
                this.isWannaSee = isWannaSee;
            }

            /**
             * Defaults to 0 when unset, so a 0 here cannot by itself tell a missing id from a film
             * whose id is 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnglishName() {
                return englishName;
            }

            public void setEnglishName(String englishName) {
                this.englishName = englishName;
            }

            public Object getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(Object thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getFilmCode() {
                return filmCode;
            }

            public void setFilmCode(String filmCode) {
                this.filmCode = filmCode;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public Object getFilmLabelCodes() {
                return filmLabelCodes;
            }

            public void setFilmLabelCodes(Object filmLabelCodes) {
                this.filmLabelCodes = filmLabelCodes;
            }

            public String getFilmLabel() {
                return filmLabel;
            }

            public void setFilmLabel(String filmLabel) {
                this.filmLabel = filmLabel;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Object getFilmTypeCodes() {
                return filmTypeCodes;
            }

            public void setFilmTypeCodes(Object filmTypeCodes) {
                this.filmTypeCodes = filmTypeCodes;
            }

            public String getFilmType() {
                return filmType;
            }

            public void setFilmType(String filmType) {
                this.filmType = filmType;
            }

            public Object getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(Object runningTime) {
                this.runningTime = runningTime;
            }

            public String getShowTime() {
                return showTime;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public Object getLanguage() {
                return language;
            }

            public void setLanguage(Object language) {
                this.language = language;
            }

            public String getActorInfo() {
                return actorInfo;
            }

            public void setActorInfo(String actorInfo) {
                this.actorInfo = actorInfo;
            }

            public Object getRatings() {
                return ratings;
            }

            public void setRatings(Object ratings) {
                this.ratings = ratings;
            }

            public int getWannaSeeNumber() {
                return wannaSeeNumber;
            }

            public void setWannaSeeNumber(int wannaSeeNumber) {
                this.wannaSeeNumber = wannaSeeNumber;
            }

            public int getSalable() {
                return salable;
            }

            public void setSalable(int salable) {
                this.salable = salable;
            }
        }

        /**
         * Static nested class pairing one date with the films shown under it.
         */
        public static class SessionListBean {
            /**
             * date : 2016-09-07
             */

            private String date;//上映时间
            /**
             * Films for this date; null until setFilmList is called, and the caller's list is kept
             * by reference.
             */
            private List<FilmListBean> filmList;

            public String getDate() {
                return date;
            }

            /**
             * Kept as the given String, in the yyyy-MM-dd form of the sample; no parsing happens
             * here.
             */
            public void setDate(String date) {
                this.date = date;
            }

            public List<FilmListBean> getFilmList() {
                return filmList;
            }

            /**
             * Replaces the whole list reference; passing null leaves getFilmList returning null.
             */
            public void setFilmList(List<FilmListBean> filmList) {
                this.filmList = filmList;
            }

            /**
             * One film within a session; same nineteen fields and types as FocusListBean, so data
             * can be copied field by field between them.
             */
            public static class FilmListBean {
                /**
                 * id : 37574
                 * name : 追梦人
                 * englishName : Jean of the Joneses
                 * thumbnail : null
                 * filmCode : LMH16K3B6
                 * filmLabelCodes : null
                 * filmLabel : AAFF1ED58BEE9
                 * content : 一名出身平民的纽约芭蕾舞女孩占得了万丈红尘，最终选择回归现实生活中的爱情
                 * filmTypeCodes : null
                 * filmType : 剧情 传记
                 * runningTime : null
                 * showTime : 2017-03-31 00:05
                 * language : null
                 * ratings : null
                 * wannaSeeNumber : 0
                 * salable : 10001
                 * isWannaSee : 0
                 */

                private int id;//影片ID
                private String name;//影片名
                private String englishName;//影片英文名
                /**
                 * Object-typed, as are the five other fields whose sample value is null; check the
                 * runtime type before casting.
                 */
                private Object thumbnail;//下载缩略图的http地址
                private String filmCode;//影片号
                /**
                 * Not among the sample keys above, like actorInfo; both stay null unless set.
                 */
                private String pictureUrl;//下载截图的http地址
                private Object filmLabelCodes;//影片类型编号
                private String filmLabel;//影片类型缩写,多种类型之间用,分割
                private String content;//影片描述
                private Object filmTypeCodes;//影片类型编号,多种类型之间
                private String filmType;//影片类型名称,多种类型之间用空格分割
                /**
                 * Object rather than a number, so a minutes value needs an instanceof check and
                 * conversion before use.
                 */
                private Object runningTime;//片长，单位分钟
                /**
                 * Held as a String such as 2017-03-31 00:05 in the sample; parse it before
                 * comparing times.
                 */
                private String showTime;//最早放映时间，格式：yyyy-MM-dd HH:mm
                private Object language;//影片语言,例如：中英文
                private String actorInfo;//主演/导演/监制/配音/后期
                private Object ratings;//评级
                private int wannaSeeNumber;//想看人数
                /**
                 * Stored without checks; the sample above shows 10001 beside the -1 and 1 codes
                 * listed here.
                 */
                private int salable;//是否在售（-1:有场次但不可售；1:可售）
                /**
                 * An unset bean reads 0 here, the not-wanted value.
                 */
                private int isWannaSee;//是否想看（1:想看，0:不想看）

                /**
                 * Declared before the other accessors although the field comes last; member order
                 * has no effect.
                 */
                public int getIsWannaSee() {
                    return isWannaSee;
                }

                public void setIsWannaSee(int isWannaSee) {
                    this.isWannaSee = isWannaSee;
                }

                /**
                 * Defaults to 0 if never set, same as FocusListBean's id.
                 */
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getEnglishName() {
                    return englishName;
                }

                public void setEnglishName(String englishName) {
                    this.englishName = englishName;
                }

                public Object getThumbnail() {
                    return thumbnail;
                }

                public void setThumbnail(Object thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public String getFilmCode() {
                    return filmCode;
                }

                public void setFilmCode(String filmCode) {
                    this.filmCode = filmCode;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public void setPictureUrl(String pictureUrl) {
                    this.pictureUrl = pictureUrl;
                }

                public Object getFilmLabelCodes() {
                    return filmLabelCodes;
                }

                public void setFilmLabelCodes(Object filmLabelCodes) {
                    this.filmLabelCodes = filmLabelCodes;
                }

                public String getFilmLabel() {
                    return filmLabel;
                }

                public void setFilmLabel(String filmLabel) {
                    this.filmLabel = filmLabel;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public Object getFilmTypeCodes() {
                    return filmTypeCodes;
                }

                public void setFilmTypeCodes(Object filmTypeCodes) {
                    this.filmTypeCodes = filmTypeCodes;
                }

                public String getFilmType() {
                    return filmType;
                }

                public void setFilmType(String filmType) {
                    this.filmType = filmType;
                }

                public Object getRunningTime() {
                    return runningTime;
                }

                public void setRunningTime(Object runningTime) {
                    this.runningTime = runningTime;
                }

                public String getShowTime() {
                    return showTime;
                }

                public void setShowTime(String showTime) {
                    this.showTime = showTime;
                }

                public Object getLanguage() {
                    return language;
                }

                public void setLanguage(Object language) {
                    this.language = language;
                }

                public String getActorInfo() {
                    return actorInfo;
                }

                public void setActorInfo(String actorInfo) {
                    this.actorInfo = actorInfo;
                }

                public Object getRatings() {
                    return ratings;
                }

                public void setRatings(Object ratings) {
                    this.ratings = ratings;
                }

                public int getWannaSeeNumber() {
                    return wannaSeeNumber;
                }

                public void setWannaSeeNumber(int wannaSeeNumber) {
                    this.wannaSeeNumber = wannaSeeNumber;
                }

                public int getSalable() {
                    return salable;
                }

                public void setSalable(int salable) {
                    this.salable = salable;
                }
            }
        }
    }
}
