/*
 * Gathers, as public string constants with no behavior, the keys that name calibration values.
 * Changing a value changes the key text itself, so lookups by it see a different key.
 */
package com.quanezo.brayden.framework.prefers;

/**
 * 클래스명 : CalibrationSettingInfo
 * 클래스설명 : 캘리브레이션 설정 정보
 * 
 */
public class CalibrationSettingInfo {	

	/**
	 * Keys pair up as slow/fast for B and C, and X/Y for resp and comp; each string must stay
	 * distinct, or two settings would share one entry.
	 */
	public static final String SLOW_B_RATE = "slowBRate";

	public static final String FAST_B_RATE = "fastBRate";

	public static final String SLOW_C_RATE = "slowCRate";

	public static final String FAST_C_RATE = "fastCRate";

	public static final String PASS_RANGE = "passRange";

	public static final String LED_RANGE = "ledRange";

	public static final String RESP_X = "respX";

	public static final String RESP_Y = "respY";

	public static final String COMP_X = "compX";

	public static final String COMP_Y = "compY";

	public static final String IS_LAY = "isLay";
}
