/*
 * Work item for the timer worker that carries the time elapsed since a given training start.
 */
package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerTimer;

import java.util.Calendar;

public class WorkOnTrainingTime extends WorkWithSynch {
	long onTrainningTime;
	long startTrainningTime;
	public WorkOnTrainingTime(long startTrainningTime) {
		super(WorkerTimer.class);
		this.startTrainningTime = startTrainningTime;
		// Elapsed time is fixed here as current wall-clock milliseconds minus the start, so
		// neither doSynchWork nor the getter refreshes it.
		onTrainningTime = Calendar.getInstance().getTimeInMillis() - startTrainningTime;  
	}

	@Override
	public void doSynchWork() {
	}

	public long getOnTrainingTime() {
		return onTrainningTime;
	}


	
}
