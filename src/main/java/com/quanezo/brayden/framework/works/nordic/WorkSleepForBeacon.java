/*
 * Holds the beacon worker busy with sleep(100), delaying whatever work is queued behind it.
 */
package com.quanezo.brayden.framework.works.nordic;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;

public class WorkSleepForBeacon extends WorkWithSynch {

	public WorkSleepForBeacon() {
		super(WorkerBeacon.class);
	}
	
	@Override
	public void doSynchWork() {
		sleep(100);
	}
}
