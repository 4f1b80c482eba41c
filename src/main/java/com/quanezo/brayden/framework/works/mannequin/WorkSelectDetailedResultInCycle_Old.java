/*
 * Loads per-cycle detailed results for the current training and puts an overall summary row first.
 * readDetailedResultInCycle passes the mannequin calibration values and the slow and fast rates
 * from the settings into one list query. readOverallPerformance runs
 * WorkCalculateOverallPerformance over the fixed category table in the overall field. It then
 * copies each category's weight into a new DetailedResultInCycleVO, choosing the setter by
 * resource id, and inserts that row at index 0. Callers read the combined list through
 * getArrayDetailedResultInCycleVO after doSynchWork.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.DetailedResultInCycleVO;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailAmountOfBreathFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCCFFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCountOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailDepthOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailPositionOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailRecoilFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailSpeedOfBreatheFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailSpeedOfPressureFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectDetailedResultInCycle_Old extends WorkWithSynch {

	public WorkSelectDetailedResultInCycle_Old(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		address = userInfo.getMac();
		this.userInfo = userInfo;
	}

	@Override
	public void doSynchWork() {
		// The list query must run first, because the summary row is inserted into the list it
		// produces.
		readDetailedResultInCycle();	
		readOverallPerformance();
	}

	private void readDetailedResultInCycle() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		MannequinCalibrationMgr calibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		MannequinCalibration mannequinCalibration = calibrationMgr.getMannequinCalibration(address);
		
		Setting setting = Setting.getInstance(From.FROM_AUTO);

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		
		// The calibration values for the MAC address and the rate settings are bound as named
		// query parameters, so the query text can use them.
		param.put("comp_x_mm", mannequinCalibration.getCompXmm());
		param.put("comp_y_mm", mannequinCalibration.getCompYmm());
		param.put("slow_c_rate", setting.getSlowCRate());
		param.put("fast_c_rate", setting.getFastCRate());
		param.put("gnd", mannequinCalibration.getCompGnd());
		param.put("r_x_ml", mannequinCalibration.getrXml());
		param.put("r_y_ml", mannequinCalibration.getrYml());
		
		arrayDetailedResultInCycleVO = db.executeForBeanList(R.string.select_detailed_result_in_cycle_from_current_training, param, DetailedResultInCycleVO.class);
	}

	private void readOverallPerformance() {
		// The work is given the overall array, which is the same table whose weights are read in
		// the loop below.
		WorkCalculateOverallPerformance work = new WorkCalculateOverallPerformance(userInfo, overall);
		work.doWork();
		work.getOverallPerformance();

		DetailedResultInCycleVO detailedResult = new DetailedResultInCycleVO();
		// The summary row carries the overall value produced by the calculation work, plus one
		// weight per category set below.
		detailedResult.setOverall(work.getOverallPerformanceValue());
		
		for (OverallPerformance _overall : overall) {
			int weight = _overall.getWeight();
			
			// The category is matched by resource id; an id with no case leaves the row's weight
			// for that category unset.
			switch (_overall.getId()) {
			case R.id.amount_of_breathe:
				detailedResult.setWeightAmountOfBreathe(weight);
				break;
			case R.id.count_of_pressure:
				detailedResult.setWeightCountOfPressure(weight);
				break;
			case R.id.position_of_pressure:
				detailedResult.setWeightPositionOfPressure(weight);
				break;
			case R.id.speed_of_breathe:
				detailedResult.setWeightSpeedOfBreathe(weight);
				break;
			case R.id.depth_of_pressure:
				detailedResult.setWeightDepthOfPressure(weight);
				break;
			case R.id.speed_of_pressure:				
				detailedResult.setWeightSpeedOfPressure(weight);
				break;
			case R.id.recoil:
				detailedResult.setWeightRecoil(weight);
				break;
			case R.id.ccf:
				detailedResult.setWeightCcf(weight);
				break;
			}	
		}
		
		// If the query produced no list, a new one is created so the summary row still has a list
		// to go into.
		if (arrayDetailedResultInCycleVO == null) {
			arrayDetailedResultInCycleVO = new ArrayList<DetailedResultInCycleVO>();
		}
		// Inserting at index 0 puts the summary ahead of the per-cycle rows, which shift up by
		// one.
		arrayDetailedResultInCycleVO.add(0, detailedResult);
	}	

	public String getAddress() {
		return address;
	}
	public List<DetailedResultInCycleVO> getArrayDetailedResultInCycleVO() {
		return arrayDetailedResultInCycleVO;
	}
	String address;
	UserInfo userInfo;
	List<DetailedResultInCycleVO> arrayDetailedResultInCycleVO;

	/**
	 * Field initializers run in textual order, so offset must stay declared above overall; if it
	 * came later, the additions below would read 0.
	 */
	float offset = 20.0f;
	/**
	 * The third constructor arguments step by 45 across the eight entries (270, 315, 0 and so on
	 * through 225), each shifted by offset; for example, the first becomes 290. The weight
	 * argument starts at 0 for every entry.
	 */
	OverallPerformance[] overall = new OverallPerformance[] {
			new OverallPerformance(R.string.depth_of_pressure, R.id.depth_of_pressure, 270.0f+offset, 0, WorkOverallPerformanceDepthOfPressure.class, new OverallPerformanceDetailDepthOfPressureFragment(), 0.25f, 0.2f, 0.3f, -1.0f),
			new OverallPerformance(R.string.recoil, R.id.recoil, 315.0f+offset, 0, WorkOverallPerformanceRecoil.class, new OverallPerformanceDetailRecoilFragment(), 0.15f, 0.15f, 0.2f, -1.0f),
			new OverallPerformance(R.string.speed_of_pressure, R.id.speed_of_pressure, 0.0f+offset, 0, WorkOverallPerformanceSpeedOfPressure.class, new OverallPerformanceDetailSpeedOfPressureFragment(), 0.15f, 0.15f, 0.15f, -1.0f),
			new OverallPerformance(R.string.ccf, R.id.ccf, 45.0f+offset, 0, WorkOverallPerformanceCCF.class, new OverallPerformanceDetailCCFFragment(), 0.15f, 0.25f, 0.2f, -1.0f),
			new OverallPerformance(R.string.count_of_pressure, R.id.count_of_pressure, 90.0f+offset, 0, WorkOverallPerformanceCountOfPressure.class, new OverallPerformanceDetailCountOfPressureFragment(), 0.05f, 0.05f, 0.05f, -1.0f),
			new OverallPerformance(R.string.position_of_pressure_two_line, R.id.position_of_pressure, 135.0f+offset, 0, WorkOverallPerformancePositionOfPressure.class, new OverallPerformanceDetailPositionOfPressureFragment(), 0.1f, 0.05f, 0.1f, -1.0f),
			new OverallPerformance(R.string.amount_of_breathe_two_line, R.id.amount_of_breathe, 180.0f+offset, 0, WorkOverallPerformanceAmountOfBreathe.class, new OverallPerformanceDetailAmountOfBreathFragment(), 0.1f, 0.1f, -1.0f, 0.75f),
			new OverallPerformance(R.string.speed_of_breathe, R.id.speed_of_breathe, 225.0f+offset, 0, WorkOverallPerformanceSpeedOfBreathe.class, new OverallPerformanceDetailSpeedOfBreatheFragment(), 0.5f, 0.5f, -1.0f, 0.25f) };
}
