/*
 * Answers mannequin requests for one user by building reply packets itself and passing them to
 * FactoryParserFromMannequin.parseAndRun with the current time. run registers one listener on the
 * shared WorkerBeacon and another on the user's own worker. It then waits six seconds, polls bStop
 * until stopp sets it, and finally removes both listeners. Status requests lead to
 * doSendStatusReport, calibration requests to initCalibrationReport then doSendCalibratinReport,
 * and a bond for this user's address to MyProfileMgr and WorkStateDeviceReady.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.mannequin.FactoryParserFromMannequin;
import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_CONDITION;
import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_STATE;
import com.quanezo.brayden.framework.utils.Int2;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinCalibrationResquest;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinStatusResquest;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.brayden.ui.common.scenarios.data.CalibrationSetting;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;

import java.util.Calendar;

public class ThreadVirtualSendConnection extends Thread{
	
	private String TAG = ThreadVirtualSendConnection.class.getSimpleName();
	/**
	 * Set only by stopp; the loop in run checks it every 100 ms.
	 */
	boolean bStop = false;
	UserInfo userInfo = null;
	/**
	 * Copied from userInfo.getMac() at construction. doSendCalibratinReport reads calibration
	 * stored under this address, while initCalibrationReport stores under the request's address.
	 * The report therefore holds the freshly stored values only when the two addresses are equal.
	 */
	String address = null;
	
	public ThreadVirtualSendConnection(UserInfo userInfo){
		this.userInfo = userInfo;
		address = userInfo.getMac();		
	}
	
    private void doSendStatusReport(){
    	
    	// ORs the five error flag values into one byte, which becomes byte 14.
    	byte drop = (byte)(MANNEQUIN_CONDITION.CONDTIION_ERROR_CHEST_CENSOR.getValue()|
    			MANNEQUIN_CONDITION.CONDTIION_ERROR_RIB_CENSOR.getValue()|
    			MANNEQUIN_CONDITION.CONDTIION_ERROR_HAND_POSITION_CENSOR.getValue()|
    			MANNEQUIN_CONDITION.CONDTIION_ERROR_MAGNETIC_CENSOR.getValue()|
    			MANNEQUIN_CONDITION.CONDTIION_ERROR_HEAD_CENSOR.getValue());
    	int battery = BraydenUtils.EMULATE_BATTERY;
    	String strVersion = "101.1671";
    	int state = MANNEQUIN_STATE.STATE_RUN.getValue();
    	int protocol = 2;
    	// A new CalibrationSetting is made on each report, so byte 16 reflects the LED range it
    	// returns at that moment.
    	CalibrationSetting calibrationSetting = new CalibrationSetting();
    	int led = calibrationSetting.getLedRange();

    	// Status report packet
    	byte [] pckt = new byte[20];
    	// Leading byte of the status packet; the calibration packet uses -92 in this position.
    	pckt[0] = -94;
    	// Bytes 1 to 8 are the eight characters of strVersion: '1','0','1','.','1','6','7','1'. A
    	// shorter string would make charAt throw.
    	pckt[1] = (byte)strVersion.charAt(0);
    	pckt[2] = (byte)strVersion.charAt(1);
    	pckt[3] = (byte)strVersion.charAt(2);
    	pckt[4] = (byte)strVersion.charAt(3);
    	pckt[5] = (byte)strVersion.charAt(4);
    	pckt[6] = (byte)strVersion.charAt(5);
    	pckt[7] = (byte)strVersion.charAt(6);
    	pckt[8] = (byte)strVersion.charAt(7);
    	pckt[9] = '0';
    	pckt[10] = '0';
    	pckt[11] = '.';
    	pckt[12] = '1';
    	// Numeric fields take only the first element of the array that Int2.byte1 returns; bytes
    	// 18 and 19 stay 0.
    	pckt[13] = Int2.byte1(battery)[0];
    	pckt[14] = drop;
    	pckt[15] = (byte)state;
    	pckt[16] = Int2.byte1(led)[0];
    	pckt[17] = Int2.byte1(protocol)[0];
			    	
		// Parser virtual message
        long timestamp = Calendar.getInstance().getTimeInMillis();
        
        FactoryParserFromMannequin.parseAndRun(userInfo, pckt, timestamp);    	
    }  
    
    private void initCalibrationReport(String address){
    	
    	Context context = MoaMoaApplication.getContext();
    	// The returned instances are discarded, so only what these getInstance calls do with
    	// From.FROM_MENU matters here.
    	Setting.getInstance(From.FROM_MENU);
    	MainMenu.getInstance(From.FROM_MENU);
    	CalibrationSetting calibrationSetting = new CalibrationSetting();
    	MannequinCalibrationMgr mmCalibationMgr = MannequinCalibrationMgr.getInstance(context, address);
    	
    	// Respiration X and Y are cast to int before getBreatheFromMl, dropping any fraction, so
    	// 450.9 becomes 450.
    	MannequinCalibration mm = new MannequinCalibration(address,    			
    			BraydenUtils.DEFAULT_COM_GND, 
    			BraydenUtils.DEFAULT_COM_LOW_MM,
    			BraydenUnitConverter.getDepthOfPressureFromCm(calibrationSetting.getCompX()),
    			BraydenUnitConverter.getDepthOfPressureFromCm(calibrationSetting.getCompY()),
    			
    			BraydenUtils.DEFAULT_COM_HIGH_MM,
    			
    			BraydenUtils.DEFAULT_R_GND,  
    			
    			BraydenUtils.DEFAULT_R_LOW_ML,
    			BraydenUnitConverter.getBreatheFromMl((int)calibrationSetting.getRespX()),
    			BraydenUnitConverter.getBreatheFromMl((int)calibrationSetting.getRespY()),
    			BraydenUtils.DEFAULT_R_HIGH_ML
    			);
    				
    	mmCalibationMgr.setMannequinCalibration(address, mm);
    }
        
    private void doSendCalibratinReport(){
		// CalibrationResponse
    	Context context = MoaMoaApplication.getContext();
    	
    	MannequinCalibrationMgr mmCalibationMgr = MannequinCalibrationMgr.getInstance(context, address);
    	// The result is used without a null check, so a calibration must already be stored for
    	// this address.
    	MannequinCalibration mm = mmCalibationMgr.getMannequinCalibration(address);
		
		byte [] pckt = new byte[20];
		
    	pckt[0] = -92;
    	pckt[1] = Int2.byte1(mm.getCompGnd())[0];
    	pckt[2] = Int2.byte1(mm.getCompXmm())[0];
    	pckt[3] = Int2.byte1(mm.getCompYmm())[0];
    	pckt[4] = Int2.byte1(mm.getrGnd())[0];
    	pckt[5] = Int2.byte1(mm.getrXml())[0];
    	pckt[6] = Int2.byte1(mm.getrYml())[0];
    	// Bytes 7 and 8 come from the low X and high Y getters, bytes 9 and 10 take the defaults
    	// directly, and bytes 11 to 19 stay 0.
    	pckt[7] = Int2.byte1(mm.getrXml_low())[0];
    	pckt[8] = Int2.byte1(mm.getrYml_high())[0];
    	pckt[9] = Int2.byte1(BraydenUtils.DEFAULT_R_LOW_ML)[0];
    	pckt[10] = Int2.byte1(BraydenUtils.DEFAULT_R_HIGH_ML)[0];
    	    	   	  	    	    	
    	// Parser virtual message
    	long timestamp = Calendar.getInstance().getTimeInMillis();
    	    	
    	FactoryParserFromMannequin.parseAndRun(userInfo, pckt, timestamp);						    	
    }
    
	@Override
	public void run(){
		super.run();
		
		TAG = getName();
				
		WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {
			@Override
			public void OnWorkState(Worker worker, Work work, WorkState state) {					
				
				if (state == WorkState.Stop){
					if(work instanceof WorkStartBond){
													
						final WorkStartBond theWork = (WorkStartBond)work;
						final String address = theWork.getAddress();
						
						// Am i concerned ? 
						if (address.equals(userInfo.getMac())){

							MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
							myProfileMgr.setMac(theWork.getAddress());
							
							(new WorkStateDeviceReady(address)).start();
						}
					}		
				}
			}
		};

		WorkerResultListener workerResultListener = new WorkerResultListener() {
			@Override
			public void OnWorkState(Worker worker, Work work, WorkState state) {					

				if (state == WorkState.Stop){
					if(work instanceof WorkSendToMannequinStatusResquest){
						// Send Status Respons
						(ThreadVirtualSendConnection.this).doSendStatusReport();
					}
					else if(work instanceof WorkSendToMannequinCalibrationResquest){
						final WorkSendToMannequinCalibrationResquest theWork = (WorkSendToMannequinCalibrationResquest)work;
						final String address = theWork.getAddress();
						
						// Must run before doSendCalibratinReport, which reads back what this call
						// stores.
						initCalibrationReport(address);
						
						(ThreadVirtualSendConnection.this).doSendCalibratinReport();		        	
						
					}
				}
			}
		};
		
		// Both listeners stay active until the removals after the loop, including during the
		// sleeps, so requests can be answered while run still waits.
		WorkerBeacon.getInstance().addListener(workerBeaconResultListener, null);
		userInfo.getWorkerBeacon().addListener(workerResultListener, null);
		
		// An interrupt from stopp ends the current sleep early and is swallowed.
		try {
			Thread.sleep(3000);// 3 sec              			
		} catch (InterruptedException e) {
		}

		
		try {
			Thread.sleep(3000);// 3 sec              			
		} catch (InterruptedException e) {
		}

		while(!bStop){
			try {
				Thread.sleep(100);     // 100 miliseconds              			
			} catch (InterruptedException e) {
			}
		}		
				
    	WorkerBeacon.getInstance().removeListener(workerBeaconResultListener);
    	userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}
	
	/**
	 * Blocks the caller, checking every 10 ms, until this thread ends. Called from this thread
	 * itself, it would never return.
	 */
	public void stopp() {
		android.util.Log.d(TAG, "stopp - start");

		// The interrupt only shortens the current sleep; run ends after the loop sees bStop, which
		// is set next.
		interrupt();
		
		bStop = true;
		
		while (this.isAlive()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
			}
		}
		android.util.Log.d(TAG, "stopp - end");

	}
}
