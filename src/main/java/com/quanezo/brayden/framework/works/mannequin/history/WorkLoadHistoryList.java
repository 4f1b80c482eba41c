/*
 * Runs a history query given as a string resource id against the history database. The resulting
 * HistoryVO rows are collected in a list that callers read through getListHistoryVO after the work
 * has run.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLoadHistoryList extends WorkWithSynch {
	private static String TAG = WorkLoadHistoryList.class.getSimpleName();

	List<HistoryVO> listHistoryVO = new ArrayList<HistoryVO>();
	/**
	 * A string resource id for the SQL statement, passed directly to executeForBeanList.
	 */
	int  query;

	public WorkLoadHistoryList(int query) {
		super(BraydenUtils.HISTORY_WORKER_CLASS);

		this.query = query;
	}

	@Override
	public void doSynchWork() {
		loadHistoryList();
	}

	private void loadHistoryList() {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstanceInFile(context,
				BraydenUtils.HISTORY_DB_ID);

		Map<String, Object> param = new HashMap<String, Object>();
		// The query is run with an empty parameter map, so the statement cannot depend on bound
		// values.
		List<HistoryVO> listTemp = db.executeForBeanList(query, param, HistoryVO.class);

		// Results are appended to the list rather than replacing it. Running the same instance
		// twice would hold both result sets.
		listHistoryVO.addAll(listTemp);

	}

	/**
	 * Returns the internal list itself, which is empty until doSynchWork has run.
	 */
	public List<HistoryVO> getListHistoryVO() {
		return listHistoryVO;
	}

}
