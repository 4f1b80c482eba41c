/*
 * Deletes one training session from the history database. The session is identified by user id and
 * training start time, both read from UserInfo in the constructor. doSynchWork then runs four
 * delete statements, each keyed by that pair, against the history DbManager: one for the history
 * row and one each for its training, QCPR and AED records.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.utils.PrintDebug;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkHistoryDelete extends WorkWithSynch  implements PrintDebug{
	int userId;
	long trainingStartTime;
	
	UserInfo userInfo;
	
	public WorkHistoryDelete(UserInfo userInfo) {
		super(BraydenUtils.HISTORY_WORKER_CLASS);
		
		this.userInfo = userInfo;
		
		this.userId = userInfo.getUserId();
		// The key is copied here, so the rows deleted belong to the session that was current when
		// the work was created, not when it runs.
		this.trainingStartTime = userInfo.getTrainingStartTimeInMili();
	}

	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();

		UartMgr nm = UartMgr.getInstance(context);

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);
		
		// One parameter map binds all four statements. Each statement is expected to reference the
		// placeholders user_id and training_start_time.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userId);
		param.put("training_start_time", trainingStartTime);

		db.execute(R.string.delete_history_from_history, param);
		db.execute(R.string.delete_from_record_training_where_trainingStartTime,
				param);
		db.execute(R.string.delete_from_record_qcpr_where_trainingStartTime,
				param);
		db.execute(R.string.delete_from_record_aed_where_trainingStartTime,
				param);
		
	}
}
