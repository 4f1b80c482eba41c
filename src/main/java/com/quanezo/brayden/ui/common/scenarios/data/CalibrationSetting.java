/*
 * Stores and reads calibration values through the PreferenceMgr instance for the
 * CalibrationSetting preference name: two compression values, two respiration values, a slow and a
 * fast rate as floats, and an LED range as an int. The class holds no fields; every method looks
 * up the application context and the preference manager afresh, so all instances see the same
 * stored values. Each getter passes a BraydenUtils default constant as the fallback argument, so
 * reads need no prior init call. The two init methods write the defaults for the compression pair
 * and the respiration pair; the rates and LED range have no such reset.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

public class CalibrationSetting {

	/**
	 * Writes the default compression values under the same keys that getCompX and getCompY read,
	 * so after this call those getters return the defaults.
	 */
	public void initDepthOfPressure() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		pref.setFloat("compX",
				BraydenUtils.DEFAULT_SETTING_COMP_X);
		pref.setFloat("compY",
				BraydenUtils.DEFAULT_SETTING_COMP_Y);
	}

	/**
	 * The key string must match the one used in setCompX exactly; a mismatch would make reads
	 * return the default while writes go to another key.
	 */
	public float getCompX() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("compX",
				BraydenUtils.DEFAULT_SETTING_COMP_X);
	}

	public float getCompY() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("compY",
				BraydenUtils.DEFAULT_SETTING_COMP_Y);
	}

	public void setCompX(float x) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("compX", x);
	}

	public void setCompY(float y) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("compY", y);
	}

	/**
	 * Resets only respX and respY; the compression values, rates and LED range stay as stored.
	 */
	public void initAmountOfBreathe() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		pref.setFloat("respX",
				BraydenUtils.DEFAULT_SETTING_RESP_X);
		pref.setFloat("respY",
				BraydenUtils.DEFAULT_SETTING_RESP_Y);

	}

	public float getRespX() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("respX",
				BraydenUtils.DEFAULT_SETTING_RESP_X);
	}

	public float getRespY() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("respY",
				BraydenUtils.DEFAULT_SETTING_RESP_Y);
	}

	public void setRespX(float x) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("respX", x);
	}

	public void setRespY(float y) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("respY", y);
	}

	/**
	 * Returns the stored slow rate, or the DEFAULT_SETTING_B_RATE_SLOW constant passed as
	 * fallback; no init method in this class writes this key.
	 */
	public float getSlowBRate() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("slowBRate",
				BraydenUtils.DEFAULT_SETTING_B_RATE_SLOW);
	}

	public float getFastBRate() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("fastBRate",
				BraydenUtils.DEFAULT_SETTING_B_RATE_FAST);
	}

	public void setSlowBRate(float rateSlow) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("slowBRate", rateSlow);

	}

	public void setFastBRate(float rateFast) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setFloat("fastBRate", rateFast);

	}

	/**
	 * Stored with setInt under ledRange, so it is read with getInt as here, not with the float
	 * accessors.
	 */
	public int getLedRange() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getInt("ledRange",
				BraydenUtils.DEFAULT_SETTING_LED_RANGE);
	}

	public void setLedRange(int range) {

		Context context = MoaMoaApplication.getContext();
		PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting)
				.setInt("ledRange", range);
	}

}
