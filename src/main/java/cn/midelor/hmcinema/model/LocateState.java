/*
 * Integer codes for location states: locating, success, and failed or timed out.
 */
package cn.midelor.hmcinema.model;

/**
 * 定位的状态
 */
public class LocateState {
	/**
	 * 定位中
	 */
	public static final int LOCATING = 111;

	public static final int SUCCESS = 888;

	/**
	 * 定位失败或超时
	 */
	public static final int FAILED = 666;
}
