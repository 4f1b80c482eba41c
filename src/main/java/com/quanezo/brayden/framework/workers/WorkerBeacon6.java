/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 6.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon6 extends Worker {
    private static WorkerBeacon6 instance; //Static singleton instance

    public static WorkerBeacon6 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon6();
        return instance;
    }
}
