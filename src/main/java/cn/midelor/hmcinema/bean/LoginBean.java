/*
 * Carries the member data returned after a login: ids, phone, birthday and a token.
 */
package cn.midelor.hmcinema.bean;

/**
 * Reply to the SMS login. resultCode 0 is success.
 */
public class LoginBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String memberNumber;
        private String phoneNumber;
        /**
         * Plain text; nothing here parses it into a date.
         */
        private String birthday;
        /**
         * The token as sent; null when the reply has no data.
         */
        private String token;
        /**
         * An int, so an absent id reads as 0.
         */
        private int id;

        public String getMemberNumber() {
            return memberNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getToken() {
            return token;
        }

        public int getId() {
            return id;
        }
    }
}
