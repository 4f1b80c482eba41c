/*
 * Work item for the timer worker that carries a countdown number; running it only calls the
 * inherited sleep(1000).
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerTimer;

public class WorkOnReadyTrainingTime extends WorkWithSynch {
	int countDown;
	
	public WorkOnReadyTrainingTime(int countDown) {
		super(WorkerTimer.class);
		this.countDown = countDown;
	}

	@Override
	public void doSynchWork() {
		sleep(1000);
	}

	public int getCountDown() {
		return countDown;
	}

}
