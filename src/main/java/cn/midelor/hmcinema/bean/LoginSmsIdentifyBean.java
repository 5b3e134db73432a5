package cn.midelor.hmcinema.bean;

/**
 * Reply to the SMS code request. resultCode 0 is success; otherwise resultDesc says why.
 */
public class LoginSmsIdentifyBean {
    private int resultCode;
    private String resultDesc;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
