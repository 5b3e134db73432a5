/*
 * Interface with one no-argument, no-result method for invoking a service action.
 */
package cn.midelor.hmcinema.service;

public interface IService {
	public void invokeServiceMethod();
}
