/*
 * Archives the current training session into the history database. The training, QCPR and AED rows
 * are copied from the user's current database into the record tables. A history row is then
 * inserted with score 0 and the session settings. Next, the overall score is computed and written
 * to that row. Finally, the optional follow-up work is started. The rows are keyed by user id and
 * training start time from UserInfo. The overall-performance array is taken from
 * OverallPerformanceMgr when the work is built, not when it runs. The steps must run in order,
 * because the score update targets the history row that insertHistory creates.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.utils.PrintDebug;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.OverallPerformanceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkInsertHistory extends WorkWithSynch implements PrintDebug {
	private static String TAG = WorkInsertHistory.class.getSimpleName();

	/**
	 * Started only after every copy, insert and score step has finished. It may be null.
	 */
	Work nextWork;

	UserInfo userInfo;
	/**
	 * Stored as 1 or 0 in the history row.
	 */
	boolean isSelfTraining;
	String address;

	boolean isMonitoring;

	/**
	 * Snapshot taken at construction and passed to WorkCalculateOverallPerformance to compute the
	 * score.
	 */
	OverallPerformance[] overall;

	public WorkInsertHistory(UserInfo userInfo, boolean isSelfTraining,
			boolean isMonitoring, Work nextWork) {
		super(BraydenUtils.HISTORY_WORKER_CLASS);

		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		this.isSelfTraining = isSelfTraining;
		this.isMonitoring = isMonitoring;
		this.nextWork = nextWork;

		this.overall = OverallPerformanceMgr.getInstance().getOverall();

	}

	@Override
	public void doSynchWork() {
		copyCurrentTrainingToRecordTrainingTable();
		copyCurrentQcprToRecordQcprTable();
		copyCurrentAedToRecordAedTable();

		// Inserts the row with score 0. updateScoreToHistory must come after this call, because it
		// updates this row by the same key.
		insertHistory();

		updateScoreToHistory();

		if (nextWork != null) {
			nextWork.start();
		}
	}

	/**
	 * Copies current training rows in pages of 1000, reading each page from the user's database
	 * and inserting it into the history record table.
	 */
	private void copyCurrentTrainingToRecordTrainingTable() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				userInfo.getDbId());
		DbManager db2 = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		int limit = 1000;
		int offset = 0;
		List<ResparationData> listResparationData;
		// The loop stops after a page comes back empty. For example, 2500 rows are read as 1000,
		// 1000, 500 and then 0, which makes four reads. Each page, including the empty last one,
		// is passed to insert.
		do {
			listResparationData = readFromMemoryDb(context, db, limit, offset);
			insertResparationDataToRecord(listResparationData);
			offset += limit;
		} while (listResparationData.size() != 0);
	}

	private List<ResparationData> readFromMemoryDb(Context context,
			DbManager db, int limit, int offset) {

		String sql = context.getString(R.string.select_from_current_training_with_page);
		// The page size and position are placed into the SQL text by replacing the #limit# and
		// #offset# markers in the resource string.
		sql = sql.replace("#limit#", String.valueOf(limit));
		sql = sql.replace("#offset#", String.valueOf(offset));
		
		List<ResparationData> resparationList = new ArrayList<ResparationData>();

		resparationList = BraydenDbUtils.readResparationRecord(db, sql);

		return resparationList;
	}

	/**
	 * Inserts one page into the history database. UserInfo is passed along so that BraydenDbUtils
	 * can tag the rows with the session.
	 */
	private void insertResparationDataToRecord(
			List<ResparationData> listResparationData) {
		Context context = MoaMoaApplication.getContext();
		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		String insertStatement= context
				.getString(R.string.statement_insert_training_to_record_training);
		BraydenDbUtils.insertResparationRecord(db, insertStatement, userInfo,
				listResparationData);
	}

	/**
	 * Unlike training, QCPR rows are copied in a single read with no paging.
	 */
	private void copyCurrentQcprToRecordQcprTable() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				userInfo.getDbId());
		DbManager db2 = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		List<QCPRData> listQCPRData = readQcprFromMemoryDb(context, db);

		insertQcprDataToRecord(listQCPRData);
	}

	/**
	 * Runs the select_from_current_qcpr statement on the given database and returns all rows as
	 * QCPRData.
	 */
	private List<QCPRData> readQcprFromMemoryDb(Context context,
			DbManager db) {
		String sql = context.getString(R.string.select_from_current_qcpr);
		
		List<QCPRData> qcprList = new ArrayList<QCPRData>();

		qcprList = BraydenDbUtils.readQcprRecord(db, sql);

		return qcprList;
	}

	private void insertQcprDataToRecord(
			List<QCPRData> listQCPRData) {

		Context context = MoaMoaApplication.getContext();
		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		String insertStatement = context.getString(R.string.statement_insert_qcpr_to_record_training);
		BraydenDbUtils.insertQcprRecord(db, insertStatement, userInfo,
				listQCPRData);
	}


	/**
	 * AED rows are also copied in a single read with no paging, in the same way as QCPR.
	 */
	private void copyCurrentAedToRecordAedTable() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				userInfo.getDbId());
		DbManager db2 = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		List<AEDData> listAEDData = readAedFromMemoryDb(context, db);

		insertAedDataToRecord(listAEDData);
	}

	private List<AEDData> readAedFromMemoryDb(Context context,
			DbManager db) {
		String sql = context.getString(R.string.select_from_current_aed);
		
		List<AEDData> aedList = new ArrayList<AEDData>();

		aedList = BraydenDbUtils.readAedRecord(db, sql);

		return aedList;
	}

	/**
	 * Writes the AED rows to the history database with the AED insert statement, tagged through
	 * userInfo.
	 */
	private void insertAedDataToRecord(
			List<AEDData> listQCPRData) {
		
		Context context = MoaMoaApplication.getContext();
		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		String insertStatement = context.getString(R.string.statement_insert_aed_to_record_training);
		BraydenDbUtils.insertAedRecord(db, insertStatement, userInfo,
				listQCPRData);
	}
	

	/**
	 * Builds the history row from the session key, the current menu options, the settings and the
	 * calibration stored for this mannequin's MAC address.
	 */
	private void insertHistory() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		MainMenu mm = MainMenu.getInstance(From.FROM_MENU);
		Setting setting = Setting.getInstance(From.FROM_MENU);
		
		MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);
		// The calibration is looked up by the address captured at construction. Its ground, scale
		// and low/high bounds are stored with the row.
		MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userInfo.getUserId());
		params.put("training_start_time", userInfo.getTrainingStartTimeInMili());

		// A placeholder score that updateScoreToHistory replaces. The row starts unchecked
		// (is_check 0).
		params.put("score", 0);
		params.put("is_check", 0);
		
		// Boolean options are stored as 1 or 0.
		params.put("is_pressure", mm.isEnablePressure() ? 1 : 0);
		params.put("is_breathe", mm.isEnableBreathe() ? 1 : 0);
		params.put("is_one_person", mm.isOnePerson() ? 1 : 0);
		params.put("is_self_training", isSelfTraining ? 1 : 0);
		params.put("is_monitoring", isMonitoring ? 1 : 0);
		
		params.put("pass_range", setting.getPassRange());
		params.put("is_lay", (setting.isLay()? 1 : 0));

		params.put("comp_gnd", mannequinCalibration.getCompGnd());
		params.put("comp_x_mm", mannequinCalibration.getCompXmm());
		params.put("comp_y_mm", mannequinCalibration.getCompYmm());
		// The compression rate limits are cast to int, so any fractional part is dropped. For
		// example, 100.9 is stored as 100.
		params.put("c_rate_slow", (int)setting.getSlowCRate());
		params.put("c_rate_fast", (int)setting.getFastCRate());
		params.put("r_gnd", mannequinCalibration.getrGnd());
		params.put("r_x_ml", mannequinCalibration.getrXml());
		params.put("r_y_ml", mannequinCalibration.getrYml());
		
		params.put("comp_x_mm_low", mannequinCalibration.getCompXmm_low());
		params.put("comp_y_mm_high", mannequinCalibration.getCompYmm_high());
		params.put("r_x_ml_low", mannequinCalibration.getrXml_low());
		params.put("r_y_ml_high", mannequinCalibration.getrYml_high());

		db.execute(R.string.insert_history, params);

	}

	/**
	 * Computes the overall score synchronously with doWork on this thread. It then writes the
	 * score to the history row matching user_id and training_start_time.
	 */
	private void updateScoreToHistory() {
		WorkCalculateOverallPerformance wcop = new WorkCalculateOverallPerformance(
				userInfo, overall);
		wcop.doWork();
		int score = wcop.getOverallPerformanceValue();

		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("training_start_time", userInfo.getTrainingStartTimeInMili());
		param.put("score", score);
		db.execute(R.string.update_score_from_history, param);
	}

}
