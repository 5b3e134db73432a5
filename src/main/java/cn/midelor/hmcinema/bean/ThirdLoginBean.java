/*
 * Holds the reply to a third-party login: a binded flag and, inside data, the member. The caller
 * reads binded first to know whether member is meant to be used.
 */
package cn.midelor.hmcinema.bean;

/**
 * Reply to a QQ/WeChat/Weibo login. resultCode 0 is success; binded "0" means the
 * account has no phone yet, "1" means member holds the logged-in member.
 */
public class ThirdLoginBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, not a number, so it is tested as a string: "1".equals(binded) matches, while a
         * numeric 1 never would.
         */
        private String binded;
        /**
         * Null when the reply has no member.
         */
        private MemberBean member;

        public String getBinded() {
            return binded;
        }

        public MemberBean getMember() {
            return member;
        }

        /**
         * Same fields as LoginBean.DataBean, but a separate type, so code written for one cannot
         * take the other.
         */
        public static class MemberBean {
            private String memberNumber;
            private String phoneNumber;
            private String birthday;
            private String token;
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
}
