/*
 * Builds per-cycle detailed results for the current training. The query is driven by mannequin
 * calibration, compression-rate settings and breath-rate limits chosen from the menu mode.
 * readDetailedResultInCycle picks the breath-rate pair, binds it with the calibration and setting
 * values, and stores the rows in arrayDetailedResultInCycleVO. Callers read that list after
 * doSynchWork through the getter.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.DetailedResultInCycleVO;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectSurvivalFlow extends WorkWithSynch {	
	UserInfo 						userInfo;
	String 							address;	
	List<DetailedResultInCycleVO> 	arrayDetailedResultInCycleVO;
	
	public WorkSelectSurvivalFlow(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
	}
	
	@Override
	public void doSynchWork() {
		readDetailedResultInCycle();
		
		for(DetailedResultInCycleVO detailedResultInCycleVO : arrayDetailedResultInCycleVO) {
		}		
	}
	
	/**
	 * The menu, the calibration and the settings are all fetched as shared instances, so the query
	 * sees whatever mode and calibration are current when the work runs.
	 */
	private void readDetailedResultInCycle() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		DbManager dbManager 		= DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		MainMenu menu = MainMenu.getInstance(From.FROM_AUTO);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address) ;
		Setting setting = Setting.getInstance(From.FROM_AUTO);
		
		// Defaults to the one-person rates, so the result is the same when neither the one-person
		// nor the two-person mode is set.
		int slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
		int fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
		int slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
		int fastBRateHi  = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;
		
		if( menu.isOnePerson() ) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
			slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
			fastBRateHi  = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;
		}
		else if( menu.isTwoPerson() ) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_TWO_PERSON;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_TWO_PERSON;
			slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_TWO_PERSON;
			fastBRateHi  = BraydenUtils.FAST_B_RATE_HI_FOR_TWO_PERSON;
		}
		
		// A breathe-only mode overrides whichever person-mode rates were chosen above, because
		// this check runs last.
		if( ! menu.isEnablePressure() && menu.isEnableBreathe() ) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_BREATHE;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_BREATHE;
			slowBRateLow = BraydenUtils.SLOW_B_RATE_LOW_FOR_BREATHE;
			fastBRateHi = BraydenUtils.FAST_B_RATE_HI_FOR_BREATHE;
		}
				
		// Only slow_b_rate and fast_b_rate from the chosen set are bound. The compression rates
		// come from Setting, and the x/y and ml values come from this mannequin's calibration.
		Map<String, Object> param 	= new HashMap<String, Object>();
		param.put("user_id"			, userInfo.getUserId());		
		param.put("comp_x_mm"		, mannequinCalibration.getCompXmm());		
		param.put("comp_y_mm"		, mannequinCalibration.getCompYmm());		
		param.put("slow_c_rate"		, setting.getSlowCRate());			
		param.put("fast_c_rate"		, setting.getFastCRate());	
		param.put("gnd"				, mannequinCalibration.getCompGnd());	
		param.put("slow_b_rate"		, slow_b_rate);	
		param.put("fast_b_rate"		, fast_b_rate);	
		param.put("r_x_ml"			, mannequinCalibration.getrXml());	
		param.put("r_y_ml"			, mannequinCalibration.getrYml());			
		arrayDetailedResultInCycleVO = dbManager.executeForBeanList(R.string.select_detailed_result_in_cycle_from_current_training, param, DetailedResultInCycleVO.class);
	}
	
	public String getAddress() { return address; }
	public List<DetailedResultInCycleVO> getArrayDetailedResultInCycleVO() { return arrayDetailedResultInCycleVO; }
}
