/*
 * Holds the values for the mine tab's header: counts, balance, contact phone, avatar and names,
 * all read-only here.
 */
package cn.midelor.hmcinema.bean;

/**
 * The member header of the mine tab. resultCode 0 is success.
 */
public class PersonalBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * num is the coupon count, pointsAccount the points; balance is text such as "12.50".
     */
    public static class DataBean {
        /**
         * An int, so a missing count reads as 0 coupons.
         */
        private int num;
        private int pointsAccount;
        /**
         * Text, so arithmetic needs parsing: Double.parseDouble("12.50") gives 12.5, and the
         * original text keeps the two decimals for display.
         */
        private String balance;
        private String customerServicePhone;
        /**
         * Text as sent; null when absent.
         */
        private String headPortraitUrl;
        private String nickname;
        private String rechargeName;

        public int getNum() {
            return num;
        }

        public int getPointsAccount() {
            return pointsAccount;
        }

        public String getBalance() {
            return balance;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRechargeName() {
            return rechargeName;
        }
    }
}
