/*
 * Handles one breathe-up event for a given breath and cycle. It attaches that breath's min/max
 * breath and breath-rate bounds from the database to the incoming ResparationData. It then stores
 * the data on userInfo and, when breathing is enabled, processes it through
 * WorkRecvFromMannequinResparation. Last, it runs a database copy step that chains into
 * WorkSendBreatheUpReport for the same cycle.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.BreatheUp;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSendBreatheUp extends WorkWithSynch{
	private static String TAG = WorkSendBreatheUp.class.getSimpleName();
	UserInfo 				userInfo;
	String 					address;
	int						breatheIndex;
	int						cycleIndex;	
	ResparationData 		resparationData;
	
	int minBreathe;
	int maxBreathe;
	float minBRate;
	float maxBRate;

	/**
	 * The super call passes getWorkerBeaconClass, while the select works in this package pass
	 * getWorkerReportClass.
	 */
	public WorkSendBreatheUp(UserInfo userInfo, int breatheIndex, int cycleIndex, ResparationData resparationData) {
		super(userInfo.getWorkerBeaconClass());
		this.address 		= userInfo.getMac();
		this.userInfo 		= userInfo;
		this.breatheIndex	= breatheIndex;
		this.cycleIndex		= cycleIndex;		
		this.resparationData= resparationData;
	}
	@Override
	public void doSynchWork() {
		// Both branches need isEnableBreathe, so saveTodb is true exactly when breathing is
		// enabled, whatever the pressure setting.
		boolean saveTodb = false;
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
		if( mainMenu.isEnableBreathe() && mainMenu.isEnablePressure() ) {
			saveTodb = true;
		}
		else if( mainMenu.isEnableBreathe()) {
			saveTodb = true;
		}
		
		// The bounds are copied onto resparationData before it is stored on userInfo and saved, so
		// both the stored object and the saved record carry them.
		readMinMaxBreeatheAndBRate();
		userInfo.setResparationDataWithPressureDownOrBreatheUp(resparationData);
		if( saveTodb ) {
			saveToDb();
		}
		
		// WorkCopyDbPrepare is run synchronously through doWork and receives the report work to
		// continue with.
		Work workNext = new WorkSendBreatheUpReport(userInfo, cycleIndex);
		new WorkCopyDbPrepare(userInfo, workNext).doWork();
	}		

	private void readMinMaxBreeatheAndBRate() {
		Context context 			= MoaMoaApplication.getContext();
		UartMgr uartMgr 			= UartMgr.getInstance(context);
		// This method uses DbManager.getInstance, while the other works in this package use
		// getInstanceInFile.
		DbManager dbManager 		= DbManager.getInstance(context, userInfo.getDbId());
		Map<String, Object> param 	= new HashMap<String, Object>();
		
		param.put("user_id", 		userInfo.getUserId());
		param.put("breathe_index", 	breatheIndex);
		// Looks up the bounds for this breatheIndex; the row must exist, because its fields are
		// read without a null check.
		BreatheUp pressureDown = (BreatheUp) dbManager.executeForBean(R.string.current_breathe_up_from_current_training, param, BreatheUp.class);
		
		minBreathe = pressureDown.getMinBreathe();
		maxBreathe = pressureDown.getMaxBreathe();
		minBRate = pressureDown.getMinBRate();
		maxBRate = pressureDown.getMaxBRate();
		
		resparationData.setBreatheMin(minBreathe);
		resparationData.setBreatheMax(maxBreathe);
		resparationData.setBRateMin(minBRate);
		resparationData.setBRateMax(maxBRate);
		
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		mannequinCalibrationMgr.getMannequinCalibration(address);		
	}	
	private void saveToDb() {
		Work workProcess = new WorkRecvFromMannequinResparation(userInfo, resparationData);
		workProcess.doWork();
	}	
	
	public int getMinBreathe() { return minBreathe; }
	public int getMaxBreathe() { return maxBreathe; }
	public float getMinBRate() { return minBRate; }
	public float getMaxBRate() { return maxBRate; }
}
