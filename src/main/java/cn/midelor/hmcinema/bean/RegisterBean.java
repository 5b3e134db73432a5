/*
 * Holds one string, indetify, through a plain getter and setter pair.
 */
package cn.midelor.hmcinema.bean;

public class RegisterBean {
    private String indetify;

    public String getIndetify() {
        return indetify;
    }

    public void setIndetify(String indetify) {
        this.indetify = indetify;
    }
}
