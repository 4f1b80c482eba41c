/*
 * Shared Worker made on the first getInstance call; WorkerFactory.getWorkerBeacon returns it for
 * ids outside 1 to 6.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon extends Worker {

    private static WorkerBeacon instance; //Static singleton instance

    public static WorkerBeacon getInstance() {
        if (instance == null)
            instance = new WorkerBeacon();
        return instance;
    }

}
