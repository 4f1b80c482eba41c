package com.quanezo.brayden.framework.protocol.mannequin;

/**
 * 
 * 일시중지 관련
 *
 */
public enum HANDS_OF_TIME {
	/**
	 * Starting state, before any pause has begun.
	 */
	NOT,//초기상태.
	START,
	END,
}
