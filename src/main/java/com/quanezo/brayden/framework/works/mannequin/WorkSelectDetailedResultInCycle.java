/*
 * Builds per-cycle combined scores from several result categories. The caller passes an array of
 * OverallDetailedByCycle entries, and this work fills their weight lists in place. For each entry
 * it reflectively creates and runs the query work class the entry names, then copies that work's
 * per-cycle weights into the entry. calculateWeight then sums each cycle's weights across all
 * entries, multiplied by a factor chosen from the lay/pro setting and the chest-only or
 * breathe-only menu mode. The result is read through getWeight.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.OverallDetailedByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectDetailedResultInCycle extends WorkWithSynch {

	/**
	 * The array is kept by reference, so the caller's entries see the weight lists written during
	 * doSynchWork.
	 */
	public WorkSelectDetailedResultInCycle(UserInfo userInfo, OverallDetailedByCycle[] overall) {
		super(userInfo.getWorkerReportClass());
		address = userInfo.getMac();
		this.userInfo = userInfo;
		
		overallDetailedByCycle = overall;
	}

	@Override
	public void doSynchWork() {
		// Order matters: calculateWeight reads the lists that readDetailedResultInCycle has just
		// filled.
		readDetailedResultInCycle();	
		calculateWeight();
	}

	private void readDetailedResultInCycle() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager.getInstanceInFile(context, userInfo.getDbId());
		
		MannequinCalibrationMgr calibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		calibrationMgr.getMannequinCalibration(address);	
		
		for (OverallDetailedByCycle _overall : overallDetailedByCycle) {

			Map<String, Object> param = new HashMap<String, Object>();
			param.put("user_id", userInfo.getUserId());
	
	
			// The class comes from the entry itself; it needs a constructor taking only UserInfo,
			// because that is the one looked up below.
			Class classWork = _overall.getQueryWork();
			
			Work work = null;
			try {
				Constructor constructor = classWork.getDeclaredConstructor(UserInfo.class);
				work = (Work)constructor.newInstance(userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}  
			
			// doWork runs the query work on this thread, so its weight list is ready on the next
			// line.
			work.doWork();
			// Every query class must be a WorkOverallPerformanceByCycle, or this cast throws
			// ClassCastException.
			WorkOverallPerformanceByCycle workOverallPerformance = (WorkOverallPerformanceByCycle)work;
			List<CycleIndexAndWeight> listWeights = workOverallPerformance.getListWeight();
			
			// The list is cleared before copying, so running this work again replaces earlier
			// weights instead of appending to them.
			_overall.getListWeight().clear();
			_overall.getListWeight().addAll(listWeights);
		}
		
	}

	/**
	 * The cycle count comes from the first entry only. An entry with a shorter list adds 0 for the
	 * cycles it lacks, and any extra cycles in a longer list are ignored.
	 */
	private void calculateWeight() {
		MainMenu menu = MainMenu.getInstance(From.FROM_AUTO);
		Setting setting = Setting.getInstance(From.FROM_AUTO);
		
		OverallDetailedByCycle oneOfoverall = overallDetailedByCycle[0];
		
		int countCycle = oneOfoverall.getListWeight().size();
		
		weight = new int[countCycle];

		// 사이클별로 순회
		for (int i = 0; i < countCycle; i++) {
			weight[i] = 0;

			// 각 weight별로 순회
			for (OverallDetailedByCycle _overall : overallDetailedByCycle) {
				// 사이클별 각 항목의 weight 값을 구한다
				int _weight = 0;
				ArrayList<CycleIndexAndWeight> listWeight = _overall.getListWeight();
				if (listWeight.size() > i) {
					_weight = _overall.getListWeight().get(i).getWeight(); 					
				}

				// 일반인/전문가 설정에 따라 weight를 선택한다
				float finallyWeight = 0;
				// The lay or pro weight is the default. Chest-only mode, where pressure is on and
				// breathe is off, swaps in the chest weight, and breathe-only mode swaps in the
				// breathe weight. A value of -1 keeps the default.
				if (setting.isLay()) finallyWeight = _overall.getLayWeight();
				else finallyWeight = _overall.getProWeight();
				
				// 가슴 모드라면
				if (menu.isEnablePressure()&&!menu.isEnableBreathe() && _overall.getChestWeight() != -1) {
					finallyWeight = _overall.getChestWeight();
				}
				if (!menu.isEnablePressure()&&menu.isEnableBreathe() && _overall.getBreatheWeight() != -1) {
					finallyWeight = _overall.getBreatheWeight();
				}
				
				// The compound assignment truncates the float sum to int at every step. For
				// example, starting from 0, 80 × 0.15 gives 12; then 75 × 0.15 gives 23.25, which
				// becomes 23.
				weight[i] += _weight * finallyWeight;
			}
		}
	}
	public OverallDetailedByCycle[] getOverallDetailedByCycle() {
		return overallDetailedByCycle;
	}
	public int[] getWeight() {
		return weight;
	}	
	public void setWeight(int[] weight) {
		this.weight = weight;
	}
	
	String address;
	UserInfo userInfo;
	
	int[] weight;
	OverallDetailedByCycle[] overallDetailedByCycle;

}
