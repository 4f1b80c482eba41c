/*
 * Marks a bonded-state event on the beacon worker; running it only reads the application context
 * and has no other effect.
 */
package com.quanezo.brayden.framework.works.nordic;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;

public class WorkStateBonded extends WorkWithSynch {

	public WorkStateBonded() {
		super(WorkerBeacon.class);
	}
	
	@Override
	public void doSynchWork() {
		MoaMoaApplication.getContext();
	}
}
