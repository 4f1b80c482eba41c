/*
 * Reads per-cycle CCF weights for the user's current training from the file database. doSynchWork
 * chooses a normal value and a ccf band from the MainMenu mode flags and runs the named list query
 * with those values and the user id. It replaces a null result with an empty list and then passes
 * it to BraydenUtils.fillToothlessIndex. getListWeight returns that list, which is the empty list
 * made with the field until a run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOverallPerformanceCCFByCycle extends WorkWithSynch implements WorkOverallPerformanceByCycle {
	List<CycleIndexAndWeight> listWeight = new ArrayList<CycleIndexAndWeight>();
	String address;
	UserInfo userInfo;
	
	public WorkOverallPerformanceCCFByCycle(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		mannequinCalibrationMgr.getMannequinCalibration(address);
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		DbManager DM = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
	
		// These values match WorkOverallPerformanceCCF. Changing one class without the other would
		// make the overall and per-cycle CCF queries use different settings. As there, a later put
		// replaces an earlier one, so pressure-only sets normal to 100, and no key is sent if none
		// applies.
		if(mainMenu.isSingle()) {
			param.put("normal", 70);
		} else if(mainMenu.isMulti()) {
			param.put("normal", 80);
		}
		if(mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe()) {
			param.put("normal", 100);
		}

		// Bands are 40 to 70 for one person and 50 to 80 for two. Pressure-only, checked last,
		// overrides either with 70 to 100, so two-person with breathing off sends 70 and 100.
		if(mainMenu.isOnePerson()) {
			param.put("ccf_low", 40);
			param.put("ccf_hi", 70);
		} 

		if(mainMenu.isTwoPerson()) {
			param.put("ccf_low", 50);
			param.put("ccf_hi", 80);
		}
		if(mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe()) {
			param.put("ccf_low", 70);
			param.put("ccf_hi", 100);
		}

		listWeight = DM.executeForBeanList(R.string.overall_performance_by_cycle_ccf_from_current_training, param, CycleIndexAndWeight.class);
		
		// The fallback means fillToothlessIndex always gets a list and getListWeight never returns
		// null after a run.
		if(listWeight == null) {
			listWeight = new ArrayList<CycleIndexAndWeight>();
		}

		
		// This runs on every result, empty ones included. Its return, if any, is not kept, so only
		// changes made to this list itself reach getListWeight.
		BraydenUtils.fillToothlessIndex(listWeight);
	}


	@Override
	public List<CycleIndexAndWeight> getListWeight() {
		return listWeight;
	}
}
