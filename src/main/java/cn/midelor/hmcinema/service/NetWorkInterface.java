package cn.midelor.hmcinema.service;

/**
 * 访问网络接口
 */
public abstract interface NetWorkInterface {
	/**
	 * 返回提交的数据
	 */
	public abstract SubmitData getSubmitData();

	/**
	 * 方法是否通过，一般在点击提交事件里面校验参数
	 */
	public abstract boolean validate();

	/**
	 * 網絡訪問返回處理結果
	 * 
	 * @throws Exception
	 */
	public abstract void result(String response) throws Exception;

}
