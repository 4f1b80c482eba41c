/*
 * Picks which settings source a caller works with: the preference-backed singleton for normal use,
 * or the in-memory singleton filled from a history record.
 */
package com.quanezo.brayden.ui.common.scenarios.setting;

import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.ui.common.scenarios.EnvironmentMgr;
import com.quanezo.brayden.ui.common.scenarios.menu.From;

/**
 * 환자의 세팅 값을 관리한다.
 */
public abstract class Setting {

	/**
	 * FROM_AUTO is resolved through EnvironmentMgr.isHistoryMode, and any From value other than
	 * FROM_MENU or FROM_HISTORY falls back to the general settings.
	 */
	public static Setting getInstance(From from){
		// This call creates the general singleton even when the history one is returned.
		SettingFromGeneral.getInstance();
		Setting ret = null;
		EnvironmentMgr environmentMgr = EnvironmentMgr.getInstance();

		if(from==From.FROM_AUTO){
			if(environmentMgr.isHistoryMode()){
				from = From.FROM_HISTORY;
			}
			else{
				from = From.FROM_MENU;
			}
		}

		if(from==From.FROM_MENU){
			ret = SettingFromGeneral.getInstance();
		}
		else if(from==From.FROM_HISTORY){
			ret = SettingFromHistory.getInstance();
		}
		else{
			ret = SettingFromGeneral.getInstance();
		}
		return ret;
	}

	public abstract void initPassRange();
	public abstract int getPassRange();
	public abstract void setPassRange(int passRange);

	public abstract void initLayOrPro();
	public abstract boolean isLay();
	public abstract void setIsLay(boolean isLay);

	public abstract void initSpeedOfPressure();
	public abstract float getSlowCRate();
	public abstract float getFastCRate();
	public abstract void setSlowCRate(float slowRateSpeedOfPressure);
	public abstract void setFastCRate(float fastRateSpeedOfPressure);

	public abstract void init(HistoryVO historyVO);
}
