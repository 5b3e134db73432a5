package cn.midelor.hmcinema.bean;

/**
 * Reply to a seat lock. resultCode 0: data is the new order id; otherwise resultDesc says why.
 */
public class LockSeatResultBean {
    private int resultCode;
    private String resultDesc;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getData() {
        return data;
    }
}
