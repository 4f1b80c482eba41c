/*
 * Loads one saved session back into the current tables. doSynchWork first empties the current
 * training, QCPR and AED tables in the history database. It then copies the rows stored for the
 * HistoryVO's user id and start time into those tables. Once loading has finished, it starts the
 * optional follow-up work.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkLoadHistory extends WorkWithSynch {
	private static String TAG = WorkLoadHistory.class.getSimpleName();

	HistoryVO historyVO;

	/**
	 * Not set by the constructor, so it keeps its default of false.
	 */
	boolean isMonitoring;

	Work nextWork;

	public WorkLoadHistory(HistoryVO historyVO, Work nextWork) {
		super(BraydenUtils.HISTORY_WORKER_CLASS);

		this.historyVO = historyVO;

		this.nextWork = nextWork;
	}

	@Override
	public void doSynchWork() {
		loadHistory();

		// Started only after all six statements have run, so the follow-up work sees the loaded
		// rows.
		if (nextWork != null) {
			nextWork.start();
		}
	}

	private void loadHistory() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		// The three deletes run with an empty map, so the current tables are emptied before
		// loading. This keeps a previously loaded session from mixing with this one.
		Map<String, Object> param = new HashMap<String, Object>();
		db.execute(R.string.delete_from_current_training, param);
		db.execute(R.string.delete_from_current_qcpr, param);
		db.execute(R.string.delete_from_current_aed, param);

		// The keys are added only after the deletes. They bind the three load statements to the
		// chosen session.
		param.put("user_id", historyVO.getUserId());
		param.put("training_start_time", historyVO.getTrainingStartTime());

		db.execute(
				R.string.load_history_training_from_history_training_to_current_training,
				param);
		db.execute(
				R.string.load_history_qcpr_from_history_training_to_current_training,
				param);
		db.execute(
				R.string.load_history_aed_from_history_training_to_current_training,
				param);
	}

}
