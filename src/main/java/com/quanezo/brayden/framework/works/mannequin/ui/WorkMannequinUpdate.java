/*
 * Carries a container id and a BaseMannequin to the beacon worker; running it does nothing, so its
 * only use is the mannequin exposed through getBaseMannequin.
 */
package com.quanezo.brayden.framework.works.mannequin.ui;

import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;

public class WorkMannequinUpdate extends WorkWithSynch {
	int				containerId;
	BaseMannequin	baseMannequin;

	public WorkMannequinUpdate(int id, BaseMannequin baseMannequin) {
		super(WorkerBeacon.class);

		this.containerId = id;
		this.baseMannequin = baseMannequin;
	}

	public BaseMannequin getBaseMannequin() {
		return baseMannequin;
	}

	/**
	 * Empty body: executing this work has no side effect.
	 */
	@Override
	public void doSynchWork() {
	}

}
