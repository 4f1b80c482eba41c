/*
 * Turns the integer returned by WorkSelectRateCCF into a WeightAndRate. doSynchWork runs that work
 * synchronously, derives a weight ramp, a normal value and a shortage from the result, and stores
 * a fresh bean that getWeightAndRate then returns.
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class WorkOverallPerformanceCCF_backup extends WorkWithSynch implements WorkOverallPerformance {
	WeightAndRate weightAndRate = new WeightAndRate();
	UserInfo userInfo;

	public WorkOverallPerformanceCCF_backup(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
	}
	@Override
	public void doSynchWork() {
		WorkSelectRateCCF work = new WorkSelectRateCCF(userInfo);
		work.doWork();
		int ccf = work.getCCF();
		
		int shortage;		
		int exceed;
		int normal;
		int shortage1;
		// weight: 0 below 40, scaled 0~100 between 40 and 70, 100 from 70
		if( ccf  < 40){
			exceed = 0;
		}
		else if( 40 <= ccf && ccf < 70){
			// Integer ramp; for example, ccf 55 gives 15 * 100 / 30 = 50, and ccf 41 gives 100 /
			// 30 = 3.
			exceed = (ccf - 40) * 100 / 30;
		}
		else {
			exceed = 100;
		}
		shortage = 0;
		
		normal = ccf;
		// Complement of the rate; for example, ccf 55 gives 45, and a ccf above 100 would make it
		// negative.
		shortage1 =100 - ccf;
		
		weightAndRate = new WeightAndRate();
		
		weightAndRate.setWeight(exceed);
		weightAndRate.setShortage(shortage1);
		weightAndRate.setNormal(normal);
		weightAndRate.setHeavily(shortage);
	}
	@Override
	public WeightAndRate getWeightAndRate() {
		return weightAndRate;
	}


	
	

}
