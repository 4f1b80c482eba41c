/*
 * Runs on the history worker class, and its doSynchWork body is empty, so it performs no action of
 * its own.
 */
package com.quanezo.brayden.framework.works.mannequin.history;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

public class WorkHistoryIsReady extends WorkWithSynch {
	
	private static String TAG = WorkHistoryIsReady.class.getSimpleName();

	public WorkHistoryIsReady() {
		super(BraydenUtils.HISTORY_WORKER_CLASS);
	}

	@Override
	public void doSynchWork() {
	}

}
