/*
 * Reads the overall CCF summary for the user's current training from the file database.
 * doSynchWork picks a normal value and a ccf band from the MainMenu mode flags, then runs the
 * named query with those values and the user id to get one WeightAndRate. It substitutes one with
 * shortage 100 when no row comes back, then calls make100Percentage. getWeightAndRate returns the
 * result, or the blank field value before a run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkOverallPerformanceCCF extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();

	UserInfo userInfo;
	String address;
	
	public WorkOverallPerformanceCCF(UserInfo userInfo) {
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

		// A later put under the same key replaces an earlier one. Single gives 70 and multi gives
		// 80, and pressure-only (pressure on, breathe off) gives 100 whatever came before. If none
		// of these applies, no normal key is sent.
		if(mainMenu.isSingle()) {
			param.put("normal", 70);
		} else if(mainMenu.isMulti()) {
			param.put("normal", 80);
		}
		if(mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe()) {
			param.put("normal", 100);
		}

		// Bands are 40 to 70 for one person, 50 to 80 for two, and 70 to 100 for pressure-only,
		// which is checked last. For example, two-person with breathing off sends 70 and 100. With
		// neither person flag set and not pressure-only, neither ccf key is set.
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

		weightAndRate = DM.executeForBean(R.string.overall_performance_ccf_from_current_training, param, WeightAndRate.class);
		// Without a row, a WeightAndRate with shortage 100 stands in, so make100Percentage and
		// callers of the getter never see null after a run.
		if(weightAndRate == null) {
			weightAndRate = new WeightAndRate();
			weightAndRate.setShortage(100);
		}
		weightAndRate.make100Percentage();
	}
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}
}
