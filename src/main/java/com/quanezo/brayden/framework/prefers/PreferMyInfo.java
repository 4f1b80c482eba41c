package com.quanezo.brayden.framework.prefers;

/**
 * 클래스명 : PreferMyInfo
 * 클래스설명 : 내정보 ( Profile )
 * 
 */
public class PreferMyInfo {
	
	/** MAC Address Setting String */
	public static final String MAC = "mac";
}
