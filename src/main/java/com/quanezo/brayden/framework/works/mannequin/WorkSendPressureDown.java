/*
 * Grades one finished chest compression. It reads the stored depth range for this press, compares
 * it with the mannequin's calibration and the rate limits from settings, and sets flags for depth,
 * recoil, speed and an overall perfect press. The sample is then passed to userInfo and, when
 * pressure is enabled in the main menu, written back and recorded. A copy step always follows,
 * with WorkSendPressureDownReport as the work it runs next, so the per-cycle press count is read
 * after the copy.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.PressureDown;
import com.quanezo.brayden.framework.protocol.mannequin.POSITION_OF_PRESSURE;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSendPressureDown extends WorkWithSynch {
	private static String TAG = WorkSendPressureDown.class.getSimpleName();
	
	int pressureIndex;
	int cycleIndex;
	UserInfo userInfo;
    ResparationData resparationData;
    /**
     * MAC taken from userInfo at construction; the calibration lookup later uses this value even
     * if userInfo's MAC changes afterwards.
     */
    String address;

	int minPressure;
	int maxPressure;
	int minCRate;
	int maxCRate;

    /**
     * All six flags are recomputed on every run of readMinMaxPressureAndCRate, and the getters
     * report the last run.
     */
    boolean isPerfactPressure;
    boolean isGoodPressureDepth;
    boolean isRecoilWithStart;
    boolean isRecoilWithEnd;
    boolean isSpeedOfPressureFast;
    boolean isSpeedOfPressureSlow;

    public WorkSendPressureDown(UserInfo userInfo, int pressureIndex, int cycleIndex, ResparationData resparationData) {
		super(userInfo.getWorkerBeaconClass());
		this.address = userInfo.getMac();

        this.userInfo = userInfo;
		this.pressureIndex = pressureIndex;
		this.cycleIndex = cycleIndex;
        this.resparationData = resparationData;
	}

	@Override
	public void doSynchWork() {
        // Both branches require isEnablePressure, so saveTodb ends up true exactly when pressure
        // is enabled, whatever the breathe setting is.
        boolean saveTodb = false;
        MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
        if( mainMenu.isEnableBreathe() && mainMenu.isEnablePressure() ) {
            saveTodb = true;
        }else if (mainMenu.isEnablePressure() ){
            saveTodb = true;
        }

		// Runs whether or not saving is enabled, so the grading flags and the min and max pressure
		// in resparationData are always filled before the sample reaches userInfo.
		readMinMaxPressureAndCRate();

        userInfo.setResparationDataWithPressureDownOrBreatheUp(resparationData);


        if( saveTodb ) {
            // The pressure_down row is updated with the min and max before the full sample is
            // recorded.
            updateSample();
            saveToDb();
        }


        // Reached in both cases, so the report and copy steps run even when nothing was saved.
        Work workNext = new WorkSendPressureDownReport(userInfo, pressureIndex, cycleIndex);
        new WorkCopyDbPrepare(userInfo, workNext).doWork();

	}

	private void readMinMaxPressureAndCRate() {
		Context context = MoaMoaApplication.getContext();
		UartMgr nordicMgr = UartMgr.getInstance(context);
        Setting setting = Setting.getInstance(From.FROM_MENU);

		DbManager db = DbManager.getInstance(context, userInfo.getDbId());
		Map<String, Object> latestSample = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("pressure_index", pressureIndex);
		// Looks up the stored depth range of this press by user_id and pressure_index.
		PressureDown pressureDown = db.executeForBean(R.string.current_pressure_down_from_current_training, param, PressureDown.class);

        minPressure = pressureDown.getMinPressure();;
        maxPressure = pressureDown.getMaxPressure();
        resparationData.setPressureMin(minPressure);
        resparationData.setPressureMax(maxPressure);

        // Rate bounds come from the sample as supplied; only the pressure bounds are taken from
        // the database.
        minCRate = resparationData.getCRateMin();
        maxCRate = resparationData.getCRateMax();

        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
        MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);
        // Recoil at start means the lowest reading stayed above the calibrated ground level.
        // Recoil at end means the deepest reading went past the upper calibrated depth.
        isRecoilWithStart = (minPressure > mannequinCalibration.getCompGnd());
        isRecoilWithEnd = (maxPressure > mannequinCalibration.getCompYmm());

        // Only maxCRate is graded. A rate above the fast limit or below the slow limit marks the
        // press as badly timed.
        isSpeedOfPressureFast = maxCRate > setting.getFastCRate();
        isSpeedOfPressureSlow = maxCRate < setting.getSlowCRate();

        isPerfactPressure = false;
        isGoodPressureDepth = false;

        // Depth is good inside the calibrated window, ends included. With compXmm 50 and compYmm
        // 70, a max of 60 passes, and 70 still passes.
        if( mannequinCalibration.getCompXmm() <= maxPressure && maxPressure <= mannequinCalibration.getCompYmm() )
        {
            isPerfactPressure = true;
            isGoodPressureDepth = true;
        }

        // The window check must come first because it is the only step that sets flags to true;
        // each later check only clears them. For example, with ground 10, a min of 15 clears both
        // flags even if the max of 60 sat inside the window.
        if( isRecoilWithStart  || isRecoilWithEnd ) {
            isPerfactPressure = false;
            isGoodPressureDepth = false;
        }

        // Wrong speed spoils only the perfect rating, so the depth can still count as good.
        if( isSpeedOfPressureFast  || isSpeedOfPressureSlow ) {
            isPerfactPressure = false;
        }

        // Any position other than CENTER also spoils only the perfect rating.
        if( resparationData.getPosition()!= POSITION_OF_PRESSURE.CENTER.ordinal()) {
            isPerfactPressure = false;
        }
    }

    private void updateSample() {
        Context context = MoaMoaApplication.getContext();
        DbManager db = DbManager.getInstance(context, userInfo.getDbId());
        Map<String, Object> latestSample = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", userInfo.getUserId());
        param.put("pressure_index", pressureIndex);
        param.put("cycle_index", cycleIndex);
        param.put("min_pressure", minPressure);
        param.put("max_pressure", maxPressure);
		// Writes the freshly read min and max back to the stored press, matched by user, pressure
		// index and cycle index.
		db.execute(R.string.update_pressure_down_from_current_training, param);
    }

    private void saveToDb() {
        new WorkRecvFromMannequinResparation(userInfo, resparationData).doWork();
    }

    /**
     * Joins the depth range and rate range as text: min 5, max 60, rates 100 and 120 give "5,60 X
     * 100,120".
     */
    public String getDepthOfPressureTimesSpeedOfPressure() {
        String ret = minPressure + "," + maxPressure + " X " + minCRate + "," + maxCRate;
        return ret;
    }

    public boolean isGoodPressureDepth() {
        return isGoodPressureDepth;
    }

    public void setGoodPressureDepth(boolean isGoodPressureDepth) {
        this.isGoodPressureDepth = isGoodPressureDepth;
    }

    public boolean isPerfactPressure() {
        return isPerfactPressure;
    }

    public int getMinPressure() {
        return minPressure;
    }

    public int getMaxPressure() {
        return maxPressure;
    }

    public int getMinCRate() {
        return minCRate;
    }

    public int getMaxCRate() {
        return maxCRate;
    }

    public boolean isRecoilWithStart() {
        return isRecoilWithStart;
    }

    public void setRecoilWithStart(boolean isRecoilWithStart) {
        this.isRecoilWithStart = isRecoilWithStart;
    }

    public boolean isRecoilWithEnd() {
        return isRecoilWithEnd;
    }

    public void setRecoilWithEnd(boolean isRecoilWithEnd) {
        this.isRecoilWithEnd = isRecoilWithEnd;
    }

    public boolean isSpeedOfPressureFast() {
        return isSpeedOfPressureFast;
    }

    public boolean isSpeedOfPressureSlow() {
        return isSpeedOfPressureSlow;
    }

    public ResparationData getResparationData() {
        return resparationData;
    }
}
