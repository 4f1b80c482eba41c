/*
 * Decodes packets received from the mannequin and turns each into Work objects that are started at
 * once. parseAndRun picks a parser from the first byte; each parser reads single bytes at fixed
 * offsets, builds a data object and starts the matching Work with the caller's UserInfo. The
 * real-time parser also compares against and updates counters, indices and cycle state held in
 * UserInfo, so packets for one user should be passed in the order received. This class itself
 * keeps no state.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.utils.Byte2;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinCalibrationReport;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinNAK;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinResparation;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinStatusReport;
import com.quanezo.brayden.framework.works.mannequin.WorkSendBreatheUp;
import com.quanezo.brayden.framework.works.mannequin.WorkSendPressureDown;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FactoryParserFromMannequin {
	private static final String TAG = FactoryParserFromMannequin.class.getSimpleName();
	
	/**
	 * Dispatches on the opcode in byte 0: 0xaf NAK, 0xa2 status report, 0xa4 calibration report,
	 * 0xa8 real-time data; any other opcode is dropped without error. An empty array throws here,
	 * and the status, calibration and real-time parsers read up to offset 19, so packets shorter
	 * than 20 bytes throw IndexOutOfBoundsException.
	 */
	public static void parseAndRun(UserInfo inUserInfo, byte[] inValue, long inTimeReceived) {
		if (inValue[0] == (byte)0xaf) {
			parseNAKandRun(inUserInfo, inValue);
		} else if(inValue[0] == (byte)0xa2) {
			parseStatusReportAndRun(inUserInfo, inValue);
		} else if(inValue[0] == (byte)0xa4) {
			parseCalibrationReportAndRun(inUserInfo, inValue);
		} else if(inValue[0] == (byte)0xa8) {
			parseRTdataAndRun(inUserInfo, inValue, inTimeReceived);
		}
	}
	
	/**
	 * Nothing beyond the opcode is read; the NAK work is started with only the user.
	 */
	private static void parseNAKandRun(UserInfo inUserInfo, byte[] inValue) {
		inUserInfo.getMac();
		
		WorkRecvFromMannequinNAK workRecvFromMannequinNAK = new WorkRecvFromMannequinNAK(inUserInfo);
		workRecvFromMannequinNAK.start();
	}

	/**
	 * Status layout: bytes 1-8 firmware version text, 9-12 circuit version text, 13 battery, 14
	 * condition, 15 status, 16 LED, 17 protocol version; byte 18 is not read. The version strings
	 * use the platform default charset and keep any padding bytes as characters.
	 */
	private static void parseStatusReportAndRun(UserInfo inUserInfo, byte[] inValue) {
		inUserInfo.getMac();
		int    	battery   				= -1;				
		int    	nag       				= -1       ;	
		int    	led       				= -1       ;	
		int    	protocolVersion_a 		= 0        ;	
		byte[] bfirmwareVersion      	= new byte[8];
		byte[] bCircuitVersion       	= new byte[4];
		byte[] bBattery        	 		= new byte[1];
		byte[] bCondition         		= new byte[1];
		byte[] bStatus           		= new byte[1];
		byte[] bLed_b            		= new byte[1];
		byte[] bProtocolVersion_a 		= new byte[1];
		byte[] bCRC           			= new byte[1];
		
		System.arraycopy(inValue, 1,  bfirmwareVersion , 0, bfirmwareVersion.length);
		String 	firmwareVersion = new String(bfirmwareVersion);

		System.arraycopy(inValue, 9, bCircuitVersion   , 0, bCircuitVersion.length);
		String 	circuitVersion 	= new String(bCircuitVersion);

		System.arraycopy(inValue, 13, bBattery         , 0, bBattery.length);
		battery = Byte2.UnsignedInt(bBattery[0]);

		System.arraycopy(inValue, 14, bCondition       , 0, bCondition.length);
		// Condition and status keep Java's signed byte value, so 0xFF arrives as -1, unlike the
		// fields read through Byte2.UnsignedInt.
		nag = bCondition[0];
		
		System.arraycopy(inValue, 15, bStatus          , 0, bStatus.length);
		int status = bStatus[0];

		System.arraycopy(inValue, 16, bLed_b           , 0, bLed_b.length);
		led = Byte2.UnsignedInt(bLed_b[0]);

		System.arraycopy(inValue , 17, bProtocolVersion_a , 0, bProtocolVersion_a.length);
		protocolVersion_a = Byte2.UnsignedInt(bProtocolVersion_a[0]);
		
		System.arraycopy(inValue, 19, bCRC             , 0, bCRC.length);
		Byte2.UnsignedInt(bCRC[0]);
		
		MannequinStatus mannequinStatus = new MannequinStatus(firmwareVersion, circuitVersion, battery, nag, status, protocolVersion_a);
		
		// The LED value goes to the work directly rather than into MannequinStatus.
		WorkRecvFromMannequinStatusReport workRecvFromMannequinStatusReport = new WorkRecvFromMannequinStatusReport(inUserInfo, mannequinStatus, led);
		workRecvFromMannequinStatusReport.start();
	}
	
	/**
	 * Calibration layout: bytes 1-10 hold, in order, compGnd, compXmm, compYmm, rGnd, rXml, rYml,
	 * cl, ch, rl, rh, one byte each; bytes 11-18 are not read.
	 */
	private static void parseCalibrationReportAndRun(UserInfo inUserInfo, byte[] inValue) {
		String  address    			    = inUserInfo.getMac();
		int 	compGnd    			    = 0        ;	
		int 	compXmm    			    = 0        ;	
		int 	compYmm    			    = 0        ;	
		int 	rGnd       			    = 0        ;	
		int 	rXml       			    = 0        ;	
		int 	rYml       			    = 0        ;	
		int 	cl         			    = 0        ;	
		int 	ch         			    = 0        ;	
		int 	rl         			    = 0        ;	
		int 	rh         			    = 0        ;	
		byte[] bCompGnd 			    = new byte[1];
		byte[] bCompXmm 			    = new byte[1];
		byte[] bCompYmm 			    = new byte[1];
		byte[] bRgnd    			    = new byte[1];
		byte[] bXml     			    = new byte[1];
		byte[] bYml     			    = new byte[1];
		byte[] bCL      			    = new byte[1];
		byte[] bCH      			    = new byte[1];
		byte[] bRL      			    = new byte[1];
		byte[] bRH      			    = new byte[1];
		byte[] bCRC                    = new byte[1];


		System.arraycopy(inValue, 1, bCompGnd , 0, bCompGnd.length);
		compGnd = Byte2.UnsignedInt(bCompGnd[0]);
		
		System.arraycopy(inValue, 2, bCompXmm , 0, bCompXmm.length);
		compXmm = Byte2.UnsignedInt(bCompXmm[0]);

		System.arraycopy(inValue, 3, bCompYmm , 0, bCompYmm.length);
		compYmm = Byte2.UnsignedInt(bCompYmm[0]);

		System.arraycopy(inValue, 4, bRgnd    , 0, bRgnd.length);
		rGnd = Byte2.UnsignedInt(bRgnd[0]);

		System.arraycopy(inValue, 5, bXml     , 0, bXml.length);
		rXml = Byte2.UnsignedInt(bXml[0]);

		System.arraycopy(inValue, 6, bYml     , 0, bYml.length);
		rYml = Byte2.UnsignedInt(bYml[0]);

		System.arraycopy(inValue, 7, bCL      , 0, bCL.length);
		cl = Byte2.UnsignedInt(bCL[0]);

		System.arraycopy(inValue, 8, bCH      , 0, bCH.length);
		ch = Byte2.UnsignedInt(bCH[0]);

		System.arraycopy(inValue, 9, bRL      , 0, bRL.length);
		rl = Byte2.UnsignedInt(bRL[0]);

		System.arraycopy(inValue, 10, bRH      , 0, bRH.length);
		rh = Byte2.UnsignedInt(bRH[0]);
		
		System.arraycopy(inValue, 19, bCRC, 0, bCRC.length);
		Byte2.UnsignedInt(bCRC[0]);
		
		// The constructor takes these in a different order from the packet (cl after compGnd, ch
		// after compYmm, rl after rGnd), so check its parameters before reordering anything.
		MannequinCalibration mannequinCalibration = new MannequinCalibration(address, compGnd, cl, compXmm, compYmm, ch, rGnd, rl, rXml, rYml, rh);
		
		WorkRecvFromMannequinCalibrationReport workRecvFromMannequinCalibrationReport = new WorkRecvFromMannequinCalibrationReport(inUserInfo, mannequinCalibration);
		workRecvFromMannequinCalibrationReport.start();
	}
	
	/**
	 * Real-time layout: bytes 1-10 are ten pressure samples, 11 compression rate, 12 compression
	 * count, 13 position, 14 and 15 breathe values for the first and second half of the samples,
	 * 16 breathe speed, 17 breathe count, 18 sequence. It emits one record per sample and, when a
	 * counter changed, an extra pressure-down or breathe-up event record.
	 */
	private static void parseRTdataAndRun(UserInfo inUserInfo, byte[] inValue, long timeReceived) {
		inUserInfo.getMac();
		byte[] bC_rate 	= new byte[1];
		byte[] bC_cnt   = new byte[1];
		byte[] bPos     = new byte[1];
		byte[] bResp1   = new byte[1];
		byte[] bResp2   = new byte[1];
		byte[] bRspd    = new byte[1];
		byte[] bR_cnt   = new byte[1];
		byte[] bSeq     = new byte[1];
		byte[] bCRC     = new byte[1];
		
		int[]  pressure = new int[10];
		pressure[0] 	= Byte2.UnsignedInt(inValue[1]);
		pressure[1] 	= Byte2.UnsignedInt(inValue[2]);
		pressure[2] 	= Byte2.UnsignedInt(inValue[3]);
		pressure[3] 	= Byte2.UnsignedInt(inValue[4]);
		pressure[4] 	= Byte2.UnsignedInt(inValue[5]);
		pressure[5] 	= Byte2.UnsignedInt(inValue[6]);
		pressure[6] 	= Byte2.UnsignedInt(inValue[7]);
		pressure[7] 	= Byte2.UnsignedInt(inValue[8]);
		pressure[8] 	= Byte2.UnsignedInt(inValue[9]);
		pressure[9] 	= Byte2.UnsignedInt(inValue[10]);

		System.arraycopy(inValue, 11, bC_rate, 0, bC_rate.length);
		int cRate = Byte2.UnsignedInt(bC_rate[0]);

		System.arraycopy(inValue, 12, bC_cnt, 0, bC_cnt.length);
		int cCnt = Byte2.UnsignedInt(bC_cnt[0]);
		
		System.arraycopy(inValue, 13, bPos, 0, bPos.length);
		int pos = Byte2.UnsignedInt(bPos[0]);
		
		System.arraycopy(inValue, 14, bResp1, 0, bResp1.length);
		int resp1 = Byte2.UnsignedInt(bResp1[0]);
		
		System.arraycopy(inValue, 15, bResp2, 0, bResp2.length);
		int resp2 = Byte2.UnsignedInt(bResp2[0]);
		
		System.arraycopy(inValue, 16, bRspd, 0, bRspd.length);
		int rspd = Byte2.UnsignedInt(bRspd[0]);
		
		System.arraycopy(inValue, 17, bR_cnt, 0, bR_cnt.length);
		// Despite its b prefix, bCnt is the decoded breathe count from byte 17, not a byte array.
		int bCnt = Byte2.UnsignedInt(bR_cnt[0]);

		System.arraycopy(inValue, 18, bSeq, 0, bSeq.length);
		int seq = Byte2.UnsignedInt(bSeq[0]);

		System.arraycopy(inValue, 19, bCRC, 0, bCRC.length);
		Byte2.UnsignedInt(bCRC[0]);
		
		List<Work> listWorkForCycle = new ArrayList<Work>();

		//check whether pressure is done or breathe is done
		boolean isPressure = false;
		boolean isBreath   = false;
		int protocol_cCnt = inUserInfo.getProtocol_cCnt();
		int protocol_bCnt = inUserInfo.getProtocol_bCnt();
		// Counts are compared only for inequality, so any change counts as one event: stored 12
		// and received 13 sets the flag, received 12 does not, and a jump from 12 to 15 still
		// yields a single event.
		if (protocol_cCnt != cCnt) {
			isPressure = true;
		}
		if (protocol_bCnt != bCnt) {
			isBreath = true;
		}

		
		//calcualte handsOfTime
		inUserInfo.changeStatForHandsOffTime(cRate);
		
		if (isPressure) {
			// The cycle state changes only on a new compression; the works it returns are held and
			// started last, after the sample and event works.
			listWorkForCycle = inUserInfo.changeStateForCycle(inUserInfo);
		}
		
		MoaMoaApplication.getContext();
		
		List<ResparationData> arrayResparationData = new ArrayList<ResparationData>();
		ResparationData resparationData;
		// Indices are read once here; all ten samples and the events use these values even though
		// the events increase them in UserInfo afterwards.
		int pressureIndex = inUserInfo.getPressureIndex();
		int breatheIndex = inUserInfo.getBreatheIndex();
		int breatheIndexByCycle = inUserInfo.getBreatheIndexByCycle();

		
		inUserInfo.getCurrentCountPressureForCalcualtorCycle();
		inUserInfo.getCurrentCountBreatheForCalcualtorCycle();
		int currentCountCycle = inUserInfo.getCurrentCountCycle();

		inUserInfo.getCurrentCountCycle();
		inUserInfo.getCurrentCountCycle();

		long trainingStartTimeInMili = inUserInfo.getTrainingStartTimeInMili();
		int startPressureDownTime = 0;
		int startBreatheUpTime = 0;
		
		float bRate = inUserInfo.getSpeedOfBreathe(bCnt);
		
		inUserInfo.getMac();
		// Samples are spaced 5 ms apart from the receive time: received 10,000 ms with training
		// start 9,000 gives times 1000, 1005 and so on up to 1045, and the events built after the
		// loop get 1050.
		for (int i = 0; i < pressure.length; i++) {
			boolean hasBreathe = false;

			resparationData = new ResparationData();

			//cycle
			resparationData.setCycle(0);
			resparationData.setCycleIndex(currentCountCycle);

			//pressure
			resparationData.setPressure(pressure[i]);
			resparationData.setPressureIndex(pressureIndex);
			resparationData.setPressureDown(0);
			resparationData.setPressureMin(0);
			resparationData.setPressureMax(0);
			
			//cRate
			resparationData.setCRate(cRate);
			resparationData.setCRateMin(0);
			resparationData.setCRateMax(0);

			//hands off time
			resparationData.setHandsOfTime(0);
			
			//start, end
			resparationData.setStartThisActionOfTime(0);
			resparationData.setEndThisActionOfTime(0);
			
			// Samples 0-4 carry byte 14 and samples 5-9 byte 15; a nonzero value marks the sample
			// as a breathe sample.
			if (i < 5) {
				resparationData.setBreathe(resp1);
				if (resp1 > 0) {
					hasBreathe = true;
				}
			} else {
				resparationData.setBreathe(resp2);
				if (resp2 > 0) {
					hasBreathe = true;
				}
			}
			resparationData.setBreatheIndex(breatheIndex);
			resparationData.setBreatheIndexByCycle(breatheIndexByCycle);
			resparationData.setBreatheUp(0);
			resparationData.setBreatheMin(0);
			resparationData.setBreatheMax(0);
			
			//breath rate
			resparationData.setBRate(bRate);
			resparationData.setBRateMin(0);
			resparationData.setBRateMax(0);

			//breath speed
			resparationData.setBSpd(rspd);
			
			//sequential
			resparationData.setSeq(seq);
			resparationData.setPosition(pos);
			
			//time
			resparationData.setTrainingStartTime(inUserInfo.getTrainingStartTimeInMili());
			resparationData.setTime(timeReceived-inUserInfo.getTrainingStartTimeInMili());
			arrayResparationData.add(resparationData);
			
			//increase time(5ms)
			timeReceived += 5;
			// currentCountCycle is re-read from UserInfo so both the sample and the events after
			// the loop take its latest value.
			currentCountCycle = inUserInfo.getCurrentCountCycle();
			if (resparationData.getCycleIndex() != currentCountCycle) {
				resparationData.setCycleIndex(currentCountCycle);
			}

			//a sample with breathe has no pressure index, otherwise no breathe index
			if (hasBreathe) {
				resparationData.setPressureIndex(-1);
			} else {
				resparationData.setBreatheIndex(-1);
			}
			
			
			bRate = inUserInfo.getSpeedOfBreathe(bCnt);
			resparationData.setBRate(bRate);
		}

		// The sample list is started before any event work, so the ten samples are handed off
		// first.
		WorkRecvFromMannequinResparation workRecvFromMannequinResparation = new WorkRecvFromMannequinResparation(inUserInfo, arrayResparationData);
		workRecvFromMannequinResparation.start();
		
		if (isPressure) {
			// Storing the new count stops the next packet with the same count from producing
			// another pressure-down event.
			inUserInfo.setProtocol_cCnt(cCnt);
			resparationData = new ResparationData();

			//cycle
			resparationData.setCycle(0);
			resparationData.setCycleIndex(currentCountCycle);

			//pressure
			resparationData.setPressure(0);
			resparationData.setPressureIndex(pressureIndex);
			// pressureDown 1 and sequence -1 mark this record as an event; samples carry the
			// packet's sequence byte and pressureDown 0.
			resparationData.setPressureDown(1);
			resparationData.setPressureMin(0);
			resparationData.setPressureMax(0);
			
			//cRate
			resparationData.setCRate(cRate);
			resparationData.setCRateMin(0);
			resparationData.setCRateMax(cRate);

			//hands off time
			resparationData.setHandsOfTime(0);
			
			//start, end
			resparationData.setStartThisActionOfTime(startPressureDownTime);
			resparationData.setEndThisActionOfTime(timeReceived-trainingStartTimeInMili);
			
			resparationData.setBreathe(0);
			resparationData.setBreatheIndex(-1);
			resparationData.setBreatheIndexByCycle(-1);
			resparationData.setBreatheUp(0);
			resparationData.setBreatheMin(0);
			resparationData.setBreatheMax(0);
			
			//breath rate
			resparationData.setBRate(0);
			resparationData.setBRateMin(0);
			resparationData.setBRateMax(0);

			//breath speed
			resparationData.setBSpd(0);
			
			//sequential
			resparationData.setSeq(-1);
			resparationData.setPosition(pos);
			
			//time
			resparationData.setTrainingStartTime(trainingStartTimeInMili);
			resparationData.setTime(timeReceived-trainingStartTimeInMili);
			
			// The work receives the pressure index read before the loop; the increments below only
			// affect the next event.
			WorkSendPressureDown workSendPressureDown = new WorkSendPressureDown(inUserInfo, pressureIndex, currentCountCycle, resparationData);
			workSendPressureDown.start();
			inUserInfo.increasePressureIndex();
			inUserInfo.increasePressureCountForCalcualtorCycle();
		}

		
		if (isBreath) {
			// As with compressions, storing the breathe count keeps the same count from firing
			// twice; one packet can produce both events.
			inUserInfo.setProtocol_bCnt(bCnt);

			resparationData = new ResparationData();

			//cycle
			resparationData.setCycle(0);
			resparationData.setCycleIndex(currentCountCycle);

			//pressure
			resparationData.setPressure(0);
			resparationData.setPressureIndex(-1);
			resparationData.setPressureDown(0);
			resparationData.setPressureMin(0);
			resparationData.setPressureMax(0);
			
			//cRate
			resparationData.setCRate(0);
			resparationData.setCRateMin(0);
			resparationData.setCRateMax(0);

			//hands off time
			resparationData.setHandsOfTime(0);
			
			//start, end
			resparationData.setStartThisActionOfTime(startBreatheUpTime);
			resparationData.setEndThisActionOfTime(timeReceived-trainingStartTimeInMili);
			
			resparationData.setBreathe(0);
			// breatheUp 1 with pressure index -1 marks this as a breathe event, the counterpart of
			// the pressure-down record.
			resparationData.setBreatheIndex(breatheIndex);
			resparationData.setBreatheIndexByCycle(breatheIndexByCycle);
			resparationData.setBreatheUp(1);
			resparationData.setBreatheMin(0);
			resparationData.setBreatheMax(0);
			
			//breath rate
			resparationData.setBRate(bRate);
			resparationData.setBRateMin(0);
			resparationData.setBRateMax(0);

			//breath speed
			resparationData.setBSpd(rspd);
			
			//sequential
			resparationData.setSeq(-1);
			resparationData.setPosition(pos);
			
			//time
			resparationData.setTrainingStartTime(trainingStartTimeInMili);
			resparationData.setTime(timeReceived-trainingStartTimeInMili);
			
			WorkSendBreatheUp workSendBreatheUp = new WorkSendBreatheUp(inUserInfo, breatheIndex, currentCountCycle, resparationData);
			workSendBreatheUp.start();
			inUserInfo.increaseBreatheIndex();
			inUserInfo.increaseBreatheIndexByCycle();
			inUserInfo.increaseBreatheCountForCalcualtorCycle();
		}

		// Works from changeStateForCycle start after the pressure and breathe works of the same
		// packet.
		for (Work work : listWorkForCycle) {
			work.start();
		}
		
	}
	
}
