/*
 * Keeps one UserInfo that stands for replaying a stored history record instead of a live
 * mannequin. The constructor fills it with the fixed history address, worker id and db id, plus a
 * device built from that address. loadHistory then copies the user and start time from a HistoryVO
 * into it. It hands the record to the calibration, main menu and setting objects, and finally
 * starts a work chain.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbToSdcard;
import com.quanezo.brayden.framework.works.mannequin.history.WorkLoadHistory;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class HistoryUserInfoMgr {
	private static String TAG = HistoryUserInfoMgr.class.getSimpleName();
	private static HistoryUserInfoMgr instance = null;
	private Context context;
	UserInfo historyUserInfo;

	/**
	 * The Context from the first call is kept, and later calls get the same instance whatever
	 * context they pass.
	 */
	public static HistoryUserInfoMgr getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryUserInfoMgr(context);
		}
		return instance;
	}

	public HistoryUserInfoMgr(Context context) {
		this.context = context;
		historyUserInfo = new UserInfo();
		// set user information
		historyUserInfo.setMac(BraydenUtils.HISTORY_ADDRESS);
		ExtendedBluetoothDevice extendedBluetoothDevice = new ExtendedBluetoothDevice(
				BraydenUtils.HISTORY_ADDRESS, BraydenUtils.DEVICE_NAME, 0,
				false);
		historyUserInfo.setDevice(extendedBluetoothDevice);
		historyUserInfo.setUserId(0);
		historyUserInfo.setWorkerId(BraydenUtils.HISTORY_WORKER_ID);
		historyUserInfo.setDbId(BraydenUtils.HISTORY_DB_ID);
		historyUserInfo.setUartId(0);
		historyUserInfo.setDfuId(0);
	}

	public UserInfo getHistoryUserInfo() {
		return historyUserInfo;
	}

	public void loadHistory(HistoryVO historyVO) {
		// user
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
		UserVO userVo = userInfoMgr.loadUser(historyVO.getUserId());
		historyUserInfo.setUserId(historyVO.getUserId());
		historyUserInfo.setUserVo(userVo);
		historyUserInfo.setTrainingStartTimeInMili(historyVO
				.getTrainingStartTime());
		// mannequine calibration
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr
				.getInstance(context, BraydenUtils.HISTORY_ADDRESS);
		MannequinCalibration mannequinCalibration = mannequinCalibrationMgr
				.getMannequinCalibration(BraydenUtils.HISTORY_ADDRESS);
		mannequinCalibration.setHistory(historyVO);
		// main menu
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_HISTORY);
		mainMenu.init(historyVO);
		// setting
		Setting setting = Setting.getInstance(From.FROM_HISTORY);
		setting.init(historyVO);
		// load history, then copy db to sdcard
		Work work1 = new WorkCopyDbToSdcard(historyUserInfo);
		Work work0 = new WorkLoadHistory(historyVO, work1);
		work0.start();
	}
}
