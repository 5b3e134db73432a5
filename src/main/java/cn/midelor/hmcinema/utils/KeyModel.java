package cn.midelor.hmcinema.utils;

/**
 * One key of the in-app keyboard: the key code and the label shown on it. AllKeyBoard uses it to
 * shuffle the digit keys of the password keyboard.
 */
public class KeyModel {

    private int code;
    private String lable;

    public KeyModel(int code, String lable) {
        this.code = code;
        this.lable = lable;
    }

    public int getCode() {
        return code;
    }

    public String getLable() {
        return lable;
    }
}
