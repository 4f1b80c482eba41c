/*
 * Grades one sampled event for a user and appends it as a QCPR row. doSynchWork takes the user's
 * latest pressure-down or breathe-up sample and grades three things: depth against calibration
 * bands, breath amount against calibration bands, and breath rate against bands chosen by mode. It
 * turns those grades into increments, adds them to the running QoC and QoV kept on UserInfo,
 * clamps the results and writes them back, then stores the row through insertQoC. Because the
 * totals live on UserInfo, each run builds on the one before, so runs for one user must happen in
 * order.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class WorkInsertQCPR extends WorkWithSynch {
	private static String TAG = WorkInsertQCPR.class.getSimpleName();

	ResparationData resparationData;
	/**
	 * Filled in by doSynchWork and read by insertQoC, so insertQoC only makes sense after the
	 * setters have run.
	 */
	QCPRData qcprData = new QCPRData();
	UserInfo userInfo;
	String address;
	/**
	 * Event time passed in by the caller; it is compared with the sample's time and stored as the
	 * row's time.
	 */
	long time;

	public WorkInsertQCPR(UserInfo userInfo, long time) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		this.time = time;
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		resparationData = userInfo.getResparationDataWithPressureDownOrBreatheUp();

		// stale sample: score as if nothing happened
		if (time - resparationData.getTime() > 1000L) {
			resparationData = new ResparationData();
		}

		// Defaults are -2 for each compression score and -1 for each breath score. They stay in
		// force for whichever kind the sample isn't: a breathe-up sample leaves all four
		// compression scores at -2, and a pressure-down sample leaves both breath scores at -1.
		float score_pp_depth = -2;
		float score_cc_rate = -2;
		float score_recoil = -2;
		float score_position = -2;
		float score_breathe_cnt = -1;
		float score_breathe_rate = -1;

		boolean pressureGood = false;
		boolean pressureBad = false;
		boolean pressureFailed = false;
		boolean breatheGood = false;
		boolean breatheBad = false;
		boolean breatherRateGood = false;
		boolean breatherRateBad = false;
		boolean breatherRatefailed = false;

		// 1-3 set input data
		int pressureDpeth = resparationData.getPressureMax();
		int breathe = resparationData.getBreatheMax();
		float b_rate = resparationData.getBRateMax();
		int idleTimeInSeconds = userInfo.getHandsOffTimeInSeconds();

		float prevQoC = userInfo.getQoc();
		float prevQoV = userInfo.getQov();

		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
		
		int comp_x_mm = mannequinCalibration.getCompXmm();
		int comp_y_mm = mannequinCalibration.getCompYmm();
		int comp_x_mm_low = mannequinCalibration.getCompXmm_low();
		int comp_y_mm_hi = mannequinCalibration.getCompYmm_high();
		// Depth bands are [low, x) bad, [x, y] good, (y, hi) bad, and anything else failed. For
		// example, with x 50, y 60, low 40 and hi 70, a depth of 45 is bad, 55 is good, 65 is bad,
		// and 70 is failed because hi is exclusive.
		if (pressureDpeth < comp_x_mm_low) {
			pressureFailed = true;
		} else if (comp_x_mm_low <= pressureDpeth && pressureDpeth < comp_x_mm) {
			pressureBad = true;
		} else if (comp_x_mm <= pressureDpeth && pressureDpeth <= comp_y_mm) {
			pressureGood = true;
		} else if (comp_y_mm < pressureDpeth && pressureDpeth < comp_y_mm_hi) {
			pressureBad = true;
		} else {
			pressureFailed = true;
		}

		int r_x_ml = mannequinCalibration.getrXml();
		int r_y_ml = mannequinCalibration.getrYml();
		int r_x_ml_low = mannequinCalibration.getrXml_low();
		int r_y_ml_hi = mannequinCalibration.getrYml_high();
		// The amount bands match the depth bands, but nothing is flagged below the low limit or at
		// or above the high limit, so such breaths leave both breathe flags false.
		if (breathe < r_x_ml_low) {
			// below the low limit the breath stays unrated

		} else if (r_x_ml_low <= breathe && breathe < r_x_ml) {
			breatheBad = true;

		} else if (r_x_ml <= breathe && breathe <= r_y_ml) {
			breatheGood = true;

		} else if (r_y_ml < breathe && breathe < r_y_ml_hi) {
			breatheBad = true;

		}

		// One-person bands are the default and two-person bands replace them. A breathe-only mode
		// (pressure off, breathe on) replaces either, since it is checked last.
		int slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
		int fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
		int slow_b_rate_low = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
		int fast_b_rate_hi = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;

		if (mainMenu.isOnePerson()) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_ONE_PERSON;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_ONE_PERSON;
			slow_b_rate_low = BraydenUtils.SLOW_B_RATE_LOW_FOR_ONE_PERSON;
			fast_b_rate_hi = BraydenUtils.FAST_B_RATE_HI_FOR_ONE_PERSON;
		} else if (mainMenu.isTwoPerson()) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_TWO_PERSON;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_TWO_PERSON;
			slow_b_rate_low = BraydenUtils.SLOW_B_RATE_LOW_FOR_TWO_PERSON;
			fast_b_rate_hi = BraydenUtils.FAST_B_RATE_HI_FOR_TWO_PERSON;
		}

		if (!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
			slow_b_rate = BraydenUtils.SLOW_B_RATE_FOR_BREATHE;
			fast_b_rate = BraydenUtils.FAST_B_RATE_FOR_BREATHE;
			slow_b_rate_low = BraydenUtils.SLOW_B_RATE_LOW_FOR_BREATHE;
			fast_b_rate_hi = BraydenUtils.FAST_B_RATE_HI_FOR_BREATHE;
		}

		// Rate is graded like depth: good inside [slow, fast], bad in the margins out to the low
		// and high limits, failed beyond them.
		if (b_rate < slow_b_rate_low) {
			breatherRatefailed = true;
		} else if (slow_b_rate_low <= b_rate && b_rate < slow_b_rate) {
			breatherRateBad = true;
		} else if (slow_b_rate <= b_rate && b_rate <= fast_b_rate) {
			breatherRateGood = true;
		} else if (fast_b_rate < b_rate && b_rate < fast_b_rate_hi) {
			breatherRateBad = true;
		} else {
			breatherRatefailed = true;
		}

		// Compression flags are read only for a pressure-down sample and breath flags only for a
		// breathe-up one; a sample with pressureDown 1 never looks at its breathe flags.
		if(resparationData.getPressureDown() == 1) {
			if(pressureGood) {
				score_pp_depth = 1;
				score_cc_rate = 1;
				score_recoil = 1;
				score_position = 1;
			} else if(pressureBad) {
				score_pp_depth = -1;
				score_cc_rate = -1;
				score_recoil = -1;
				score_position = -1;
			} else if(pressureFailed) {
				score_pp_depth = -2;
				score_cc_rate = -2;
				score_recoil = -2;
				score_position = -2;
			}
		} else if(resparationData.getBreatheUp() == 1) {
			if(breatheGood) {
				score_breathe_cnt = 60;	
			} else if(breatheBad) {
				score_breathe_cnt = 60;
			} else if(breatheBad) {
				score_breathe_cnt = -1;
			}
			
			
			// Breath rate scores 60 when good, 30 when bad and -1 when failed.
			if(breatherRateGood) {
				score_breathe_rate = 60;
			} else if(breatherRateBad) {
				score_breathe_rate = 30;
			} else if(breatherRatefailed) {
				score_breathe_rate = -1;
			}
		}
		
		// Hands-off seconds are capped at 10, and anything under 3 counts as 0: 2 s gives 0, 5 s
		// gives 5, and 14 s gives 10.
		float score_idle = (float) idleTimeInSeconds;
		if(score_idle > 10) {
			score_idle = 10;
		} else if(score_idle < 3) {
			score_idle = 0; 
		}

		// The weights sum to 1, so the increment is the shared score divided by 3. All good adds
		// about 0.333, bad subtracts about 0.333, and failed subtracts about 0.667. Five seconds
		// hands-off then takes off a further 5/30 ≈ 0.167 before the previous total is added.
		float qoc = (0.35F * score_pp_depth + 0.2F * score_cc_rate + 0.3F * score_recoil + 0.15F * score_position) / 3;
		qoc = qoc - (score_idle/30) + prevQoC;
		// QoC is held between 0 and 80.
		if(qoc > 80) {
			qoc = 80;
		}
		if(qoc < 0) {
			qoc = 0;
		}
		
		// With good amount and good rate the increment is (30 + 30) / 10 = 6, and with a bad rate
		// it is (30 + 15) / 10 = 4.5. A pressure-down sample, with both breath scores at -1, gives
		// -0.1.
		float qov = (0.5F * score_breathe_cnt + 0.5F * score_breathe_rate) / 10;
		qov = qov + prevQoV;
		// QoV is held between 0 and 20, so qcpr stays between 0 and 100.
		if(qov > 20) {
			qov = 20;
		}
		if(qov < 0) {
			qov = 0;
		}
		float qcpr = qoc + qov;

		// Writing the clamped totals back makes them the prevQoC and prevQoV of the next run.
		userInfo.setQoc(qoc);
		userInfo.setQov(qov);
		
		//1-9-1 qcpr을 db에 저장한다.
		qcprData.setUserId(userInfo.getUserId());
		qcprData.setTrainingStartTime(userInfo.getTrainingStartTimeInMili());
		qcprData.setTime(time);
		// Every score here is a whole number, score_idle included since it comes from an int, so
		// the int casts lose nothing.
		qcprData.setScorePressureDepth((int) score_pp_depth);
		qcprData.setScoreCRate((int) score_cc_rate);
		qcprData.setScoreRecoil((int) score_recoil);
		qcprData.setScorePosition((int) score_position);
		qcprData.setScoreHandsOffTime((int)score_idle);
        qcprData.setQoc(qoc);
		qcprData.setScoreBreathe((int) score_breathe_cnt);
		qcprData.setScoreBRate((int) score_breathe_rate);
	    qcprData.setQov(qov);
	    qcprData.setQcpr(qcpr);

		insertQoC();
	}
	
	/**
	 * Wraps the single record in a list because insertQcprRecord takes a list. It uses the insert
	 * statement held as a string resource and the database picked by the user's db id.
	 */
	private void insertQoC() {
		Context context = MoaMoaApplication.getContext();
		DbManager DM = DbManager.getInstance(context, userInfo.getDbId());
		List<QCPRData> listQCPRData = new ArrayList<QCPRData>();
		listQCPRData.add(qcprData);
		
		BraydenDbUtils.insertQcprRecord(DM, context.getString(R.string.statement_insert_qcpr_to_current_training), userInfo, listQCPRData);
	}


	/**
	 * Returns the MAC taken from UserInfo at construction.
	 */
	public String getAddress() {
		return address;
	}
}
