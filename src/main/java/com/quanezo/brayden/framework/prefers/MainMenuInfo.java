package com.quanezo.brayden.framework.prefers;

/**
 * 클래스명 : MainMenuInfo
 * 클래스설명 : 메인메뉴 정보
 * 
 */
public class MainMenuInfo {
	
	/** Is student or teacher */
	public static final String IS_STUDENT = "isStudent";
	
}
