package cn.midelor.hmcinema.bean;

/**
 * Reply to a seat unlock. resultCode 0: data is the order number.
 */
public class SeatUnLockBean {
    private int resultCode;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
