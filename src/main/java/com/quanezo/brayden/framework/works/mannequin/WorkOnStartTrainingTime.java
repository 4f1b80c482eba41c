/*
 * Work item for the timer worker that carries no data; its synchronous step does nothing.
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerTimer;

public class WorkOnStartTrainingTime extends WorkWithSynch {
	
	public WorkOnStartTrainingTime() {
		super(WorkerTimer.class);
	}

	@Override
	public void doSynchWork() {
	}

	
	
}
