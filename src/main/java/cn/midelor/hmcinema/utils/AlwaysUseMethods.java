package cn.midelor.hmcinema.utils;

public class AlwaysUseMethods {
	
	
}
