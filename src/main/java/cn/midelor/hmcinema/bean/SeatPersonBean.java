package cn.midelor.hmcinema.bean;

/**
 * Held by the seat screen; it carries no values yet.
 */
public class SeatPersonBean {
}
