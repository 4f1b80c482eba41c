/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 1.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon1 extends Worker {
    private static WorkerBeacon1 instance; //Static singleton instance

    public static WorkerBeacon1 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon1();
        return instance;
    }
}
