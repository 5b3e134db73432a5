/*
 * Holds a single string value, indetify, with a getter and setter.
 */
package cn.midelor.hmcinema.bean;

public class ForgetBean {
    private String indetify;

    public String getIndetify() {
        return indetify;
    }

    public void setIndetify(String indetify) {
        this.indetify = indetify;
    }
}
