/*
 * Holds a request's server path, its text parameters and a list of file paths. Parameter values
 * are stored as strings. The map and the list are created on the first add, so getDatas and
 * getPaths return null until something is added or set.
 */
package cn.midelor.hmcinema.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   参数体实体类
 */
public class SubmitData {
	/**
	 * 服务器路径
	 */
	private String serviceurl;
	/**
	 * 参数数据
	 */
	private Map<String, String> datas;
	/**
	 * 文件
	 */
	private List<String> paths;

	public SubmitData(String serviceurl) {
		this.serviceurl = serviceurl;
	}

	/**
	 * 添加数据
	 */
	public void addData(String key, Object data) {
		if (datas == null) {
			datas = new HashMap<String, String>();
		}
		// Null becomes "" rather than the text "null". A repeated key overwrites the earlier
		// value.
		if (data == null)
			datas.put(key, "");
		else
			datas.put(key, String.valueOf(data));
	}

	public String getWsce() {
		return serviceurl;
	}

	public void setWsce(String serviceurl) {
		this.serviceurl = serviceurl;
	}

	public Map<String, String> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, String> datas) {
		this.datas = datas;
	}

	public List<String> getPaths() {
		return paths;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	/**
	 * 添加文件
	 */
	public void setPaths(String path) {
		// This overload appends one path, while the list overload replaces the whole list.
		if (paths == null)
			paths = new ArrayList<String>();

		paths.add(path);
	}

}
