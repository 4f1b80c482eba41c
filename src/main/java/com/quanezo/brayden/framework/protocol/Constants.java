package com.quanezo.brayden.framework.protocol;

/**
 * 클래스명 : Constants
 * 클래스설명: Constants를 정의하는 클래스
 */
public class Constants{

	public static final String UTF_8 = "utf-8";
	public static final String EUC_KR = "euc-kr";

	/**
	 * 90 * 1000 = 90000 ms, i.e. 90 seconds. These values are in milliseconds.
	 */
	public static final int SOCKET_TIME_OUT = 90 * 1000;
	public static final int CONNECTION_TIME_OUT = 90 * 1000;
	public static final int READ_TIME_OUT = 90 * 1000;
	public static final String NO_ERROR = "OK";	
	
	public static final String PROTOCOL_BASE_PROTOCOL = "http://";
	public static final String PROTOCOL_URL_LOGIN = "/member/_1000.iwf";			// Login
	
	public static final String PROTOCOL_URL_SEND_EMAIL_AUTH = "/member/_3000.iwf";	// 이메일 인증번호 생성부탁
	
	
	public static final String PROTOCOL_URL_GET_USER_INFO = "/member/_1200.iwf";	// 회원 정보 가져오기
	public static final String PROTOCOL_URL_UPDATE_USER_INFO = "/member/_1300.iwf";	// 회원 정보 업데이트
	public static final String PROTOCOL_URL_UPDATE_USER_NICKNAME = "/member/_1310.iwf";	// 회원 정보 업데이트 - 닉네임
	public static final String PROTOCOL_URL_NICKNAME_CHECK = "/member/_1210.iwf";	// 닉네임 중복 체크
	public static final String PROTOCOL_URL_DELETE_USER = "/member/_1500.iwf";	// 회원 탈퇴하기
	
	
	public static final String PROTOCOL_URL_ADD_FRIEND = "/friend/_1000.iwf";		// 친구 추가하기
	public static final String PROTOCOL_URL_GET_FRIEND_LIST = "/friend/_1100.iwf";	// 친구 리스트 가져오기  
	public static final String PROTOCOL_URL_DELETE_FRIEND = "/friend/_1300.iwf";	// 친구 삭제하기
	public static final String PROTOCOL_URL_ADD_FRIEND_BY_MAC = "/friend/_1001.iwf";	// 친구 추가하기(by Mac주소)
	public static final String PROTOCOL_URL_SEND_HELLO_TO_MY_FRIENDS = "/friend/_1500.iwf";	// 친구들에게 인사 보내기
	
	public static final String PROTOCOL_URL_UPLOAD_IMAGE = "/file/_1000.iwf";	// 이미지 업로드 - 등록할 이미지 파일 저장하기

	/**
	 * Host and port without a scheme; prefix it with PROTOCOL_BASE_PROTOCOL to form a URL.
	 */
	public static final String PROTOCOL_BASE_URL = "192.168.43.99:11402";
	

	public static final int RESPONSE_OK = 200; // http 통신 성공 - ok

	/**
	 * RESPONSE_ERROR and RESPONSE_FOR_12_OK share the value 0, so comparing against one also
	 * matches the other.
	 */
	public static final int RESPONSE_ERROR = 0; // 처리중 에러 발생
	public static final int RESPONSE_FOR_12_OK = 0;
	
	public static final String UserAgent_NAME = "moa.useragent";
}
