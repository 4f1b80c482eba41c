package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

/**
 * Queued on the user's report worker after a result page's own data works, so its Stop tells the
 * result screen that the page is filled and may be captured before it turns to nextPage.
 */
public class WorkGotoNextResultPage extends WorkWithSynch {

	/**
	 * The result screen reads this through getNextPage once the work has stopped.
	 */
	int					nextPage;

	public WorkGotoNextResultPage(UserInfo userInfo, int nextPage) {
		// This is the user's report worker, the same one that runs the page's data works.
		super(userInfo.getWorkerReportClass());
		this.nextPage		= nextPage;
	}

	@Override
	public void doSynchWork() {
		// Gives the page time to draw the data it was just handed before it is captured.
		sleep(500);
	}

	public int getNextPage() { return nextPage; }
}
