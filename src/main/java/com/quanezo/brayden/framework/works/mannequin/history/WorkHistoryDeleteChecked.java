/*
 * Deletes every history entry marked as checked, together with its records. doSynchWork first
 * selects the checked HistoryVO rows. For each row it deletes the training, QCPR and AED records
 * that match its user id and start time. After the loop it removes the checked history rows
 * themselves.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.utils.PrintDebug;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkHistoryDeleteChecked extends WorkWithSynch  implements PrintDebug{
	
	public WorkHistoryDeleteChecked() {
		super(BraydenUtils.HISTORY_WORKER_CLASS);
	}

	
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);
		
		Map<String, Object> param = new HashMap<String, Object>();

		// The checked rows are read before any delete runs, so their keys are still available to
		// remove the record rows in the loop.
		List<HistoryVO> list = db.executeForBeanList(R.string.select_history_where_checked,
				param, HistoryVO.class);
		
		for(HistoryVO h : list){
			// The map is cleared for each row, so only the current row's two keys are bound.
			param.clear();
			param.put("user_id", h.getUserId());
			param.put("training_start_time", h.getTrainingStartTime());
			
			db.execute(R.string.delete_from_record_training_where_trainingStartTime, param);
			db.execute(R.string.delete_from_record_qcpr_where_trainingStartTime, param);
			db.execute(R.string.delete_from_record_aed_where_trainingStartTime, param);
		}
		
		
		// Cleared so that the final delete runs with no bound parameters.
		param.clear();
	
		db.execute(R.string.delete_checked_history_from_history, param);
		
		
	}
}
