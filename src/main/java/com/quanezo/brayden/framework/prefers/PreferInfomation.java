package com.quanezo.brayden.framework.prefers;

/**
 * 클래스명 : PreferInfomation
 * 클래스설명 : 환경설정 정보
 * 
 */
public class PreferInfomation {
	
	/**
	 * Stored key string. Changing it leaves the previously saved value unread.
	 */
	public static final String PUSH_DEVICE_ID = "pushDeviceId";
}
