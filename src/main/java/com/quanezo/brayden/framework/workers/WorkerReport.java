/*
 * Shared Worker made on the first getInstance call; WorkerFactory.getWorkerReport returns it for
 * ids outside 1 to 6.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerReport extends Worker {
    private static WorkerReport instance; //Static singleton instance

    public static WorkerReport getInstance() {
        if (instance == null)
            instance = new WorkerReport();
        return instance;
    }
}
