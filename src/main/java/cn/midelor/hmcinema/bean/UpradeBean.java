/*
 * Holds the server's latest version record: its notes, a download link, the version text and how
 * the update must be handled.
 */
package cn.midelor.hmcinema.bean;

/**
 * Latest app version (member/upgrade.do). updateType 1: optional, 2: mandatory.
 */
public class UpradeBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String updateUrl;
        /**
         * Text, so plain string comparison misorders versions: "1.10".compareTo("1.9") is
         * negative, although 1.10 is later.
         */
        private String appVersion;
        /**
         * An int, so an absent type reads as 0, which is neither of the two known values.
         */
        private int updateType;

        public String getContent() {
            return content;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getUpdateType() {
            return updateType;
        }
    }
}
