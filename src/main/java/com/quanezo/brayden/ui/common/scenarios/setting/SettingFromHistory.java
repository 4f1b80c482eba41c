/*
 * Holds settings taken from a saved history record in plain fields, so nothing here touches
 * preferences and changes last only as long as the singleton. init copies all four values from the
 * record. Before init the fields hold Java defaults: 0, false and 0f. The init reset methods do
 * nothing, since a history record's values are not meant to be reset to defaults.
 */
package com.quanezo.brayden.ui.common.scenarios.setting;

import com.quanezo.brayden.framework.db.dvo.HistoryVO;

public class SettingFromHistory extends Setting {

	private static SettingFromHistory instance = null;

	public static SettingFromHistory getInstance(){
		if(instance==null){
			instance = new SettingFromHistory();
		}
		return instance;
	}

	private SettingFromHistory(){
	}


	boolean isLay;
	float slowCrate;
	float fastCrate;
	int passRange;

	@Override
	public void initPassRange(){
		// nothing to do
	}
	@Override
	public int getPassRange() {
		return passRange;
	}
	@Override
	public void setPassRange(int passRange) {
		this.passRange = passRange;
	}

	@Override
	public void initLayOrPro(){
		// nothing to do
	}
	@Override
	public boolean isLay() {
		return isLay;
	}
	@Override
	public void setIsLay(boolean isLay) {
		this.isLay = isLay;
	}

	@Override
	public void initSpeedOfPressure(){
		// nothing to do
	}
	@Override
	public float getSlowCRate() {
		return slowCrate;
	}
	@Override
	public float getFastCRate() {
		return fastCrate;
	}
	@Override
	public void setSlowCRate(float slowCrate) {
		this.slowCrate = slowCrate;
	}
	@Override
	public void setFastCRate(float fastCrate) {
		this.fastCrate = fastCrate;
	}
	@Override
	public void init(HistoryVO history) {
		passRange = history.getPassRange();
		// The record stores the flag as an int; only exactly 1 gives true, so 0 or 2 both give
		// false.
		isLay = (history.getIsLay()==1)?true:false;
		slowCrate = history.getCRateSlow();
		fastCrate = history.getCRateFast();
	}
}
