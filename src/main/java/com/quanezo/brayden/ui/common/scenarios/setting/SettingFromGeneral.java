/*
 * Keeps the pass range, the lay-or-pro flag and the slow and fast compression-rate limits in the
 * CalibrationSetting preference store. Every method looks up PreferenceMgr afresh, so the object
 * caches nothing and always reflects the stored values. The getters fall back to BraydenUtils
 * defaults when a key is absent. The init methods write those same defaults, so after
 * initPassRange, for example, getPassRange returns DEFAULT_SETTING_PASS_RANGE. One instance is
 * created lazily by getInstance, and init(HistoryVO) does nothing.
 */
package com.quanezo.brayden.ui.common.scenarios.setting;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

public class SettingFromGeneral extends Setting {

	private static SettingFromGeneral instance = null;

	/**
	 * The instance is created on first use and reused afterwards; the private constructor keeps
	 * other classes from making more.
	 */
	public static SettingFromGeneral getInstance(){
		if(instance==null){
			instance = new SettingFromGeneral();
		}
		return instance;
	}

	private SettingFromGeneral(){
	}

	@Override
	public void initPassRange(){
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setInt("passRange", BraydenUtils.DEFAULT_SETTING_PASS_RANGE);
	}
	@Override
	public int getPassRange() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getInt("passRange", BraydenUtils.DEFAULT_SETTING_PASS_RANGE);
	}
	@Override
	public void setPassRange(int passRange) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setInt("passRange", passRange);
	}

	@Override
	public void initLayOrPro() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setBoolean("isLay", BraydenUtils.DEFAULT_IS_LAY);
	}
	@Override
	public boolean isLay() {
		// The stored value replaces this default; the same default is passed to getBoolean for a
		// missing key.
		boolean ret = BraydenUtils.DEFAULT_IS_LAY;
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		ret = pref.getBoolean("isLay", BraydenUtils.DEFAULT_IS_LAY);
		return ret;
	}
	@Override
	public void setIsLay(boolean isLay){
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setBoolean("isLay", isLay);
	}

	@Override
	public void initSpeedOfPressure() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setFloat("slowCRate", BraydenUtils.DEFAULT_SETTING_C_RATE_MIN);
		pref.setFloat("fastCRate", BraydenUtils.DEFAULT_SETTING_C_RATE_MAX);
	}
	@Override
	public float getSlowCRate() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("slowCRate", BraydenUtils.DEFAULT_SETTING_C_RATE_MIN);
	}
	@Override
	public float getFastCRate() {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		return pref.getFloat("fastCRate", BraydenUtils.DEFAULT_SETTING_C_RATE_MAX);
	}
	@Override
	public void setSlowCRate(float slowRateSpeedOfPressure) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setFloat("slowCRate", slowRateSpeedOfPressure);
	}
	@Override
	public void setFastCRate(float fastRateSpeedOfPressure) {
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.CalibrationSetting);
		pref.setFloat("fastCRate", fastRateSpeedOfPressure);
	}
	@Override
	public void init(HistoryVO historyVO) {
		// nothing to do
	}
}
