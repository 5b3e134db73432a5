/*
 * Declares an empty class that carries no state and no behaviour.
 */
package cn.midelor.hmcinema.bean;

public class CityLoactionBean {
}
