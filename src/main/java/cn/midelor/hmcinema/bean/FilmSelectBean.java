/*
 * Groups the data types for the cinema selection screen as public inner classes: a film entry, the
 * cinema header, a date, a normal showing with times, hall and prices, and a VIP entry.
 * FilmSelectBean itself has no fields; because none of the nested classes is static, each must be
 * created from a FilmSelectBean instance, as outer.new CinemaHead(). All values are held as
 * Strings, a String array or an int, and nothing here checks them.
 */
package cn.midelor.hmcinema.bean;

/**
 * 电影院选择界面总bean--影院选择界面
 */
public class FilmSelectBean {
    /**
     * One film in the cinema's film list; img is an int, not an image URL string.
     */
    public class CinemaFilm {
        private String filmName;//电影名称
        private int img;//影片照片
        private String filmMessage;//电影类型

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getFilmMessage() {
            return filmMessage;
        }

        public void setFilmMessage(String filmMessage) {
            this.filmMessage = filmMessage;
        }
    }

    /**
     * Header data for one cinema; the two sales fields are plain strings, not booleans, so callers
     * decide what text counts as present.
     */
    public class CinemaHead {
        private String cinemaName;//电影院名称
        /**
         * Stored as given: setCinemaMode keeps the caller's array reference and getCinemaMode
         * returns that same array, so edits to it through either side change this header.
         */
        private String[] cinemaMode; //电影院类型
        private String cinemaAddress;//地址
        private String cinemaPhone;//电话
        private String filmSales;//有粉红色券
        private String vipSales;//有VIP折扣

        public String getVipSales() {
            return vipSales;
        }

        public void setVipSales(String vipSales) {
            this.vipSales = vipSales;
        }

        public String getFilmSales() {
            return filmSales;
        }

        public void setFilmSales(String filmSales) {
            this.filmSales = filmSales;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public String[] getCinemaMode() {
            return cinemaMode;
        }

        public void setCinemaMode(String[] cinemaMode) {
            this.cinemaMode = cinemaMode;
        }

        public String getCinemaAddress() {
            return cinemaAddress;
        }

        public void setCinemaAddress(String cinemaAddress) {
            this.cinemaAddress = cinemaAddress;
        }

        public String getCinemaPhone() {
            return cinemaPhone;
        }

        public void setCinemaPhone(String cinemaPhone) {
            this.cinemaPhone = cinemaPhone;
        }
    }

    /**
     * One date entry with its date string and the hui string.
     */
    public class CinemaDate {
        private String date;//日期
        private String hui;//日期在两个头表示：---中间

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHui() {
            return hui;
        }

        public void setHui(String hui) {
            this.hui = hui;
        }
    }

    /**
     * One showing: start and end times, the odds string, mode, hall and two prices, all held as
     * Strings.
     */
    public class CinemaNormal {
        private String timeStart;
        private String timeEnd;

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        /**
         * Declared below its getter and setter; Java field order does not affect those accessors.
         */
        private String odds;//放映场次可用
        private String filmMode;//电影类型--影厅
        private String cinemaHall;//电影影厅---3D 国语
        /**
         * Prices are Strings, so any arithmetic or comparison between newPrice and ldPrice needs
         * parsing first.
         */
        private String newPrice;//现价
        private String ldPrice;//原价

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getFilmMode() {
            return filmMode;
        }

        public void setFilmMode(String filmMode) {
            this.filmMode = filmMode;
        }

        public String getCinemaHall() {
            return cinemaHall;
        }

        public void setCinemaHall(String cinemaHall) {
            this.cinemaHall = cinemaHall;
        }

        public String getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }

        public String getLdPrice() {
            return ldPrice;
        }

        public void setLdPrice(String ldPrice) {
            this.ldPrice = ldPrice;
        }
    }

    /**
     * VIP details as two strings; isVip is a String, not a boolean.
     */
    public class CinemaVip {
        private String isVip;
        private String limits;

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getLimits() {
            return limits;
        }

        public void setLimits(String limits) {
            this.limits = limits;
        }
    }
}
