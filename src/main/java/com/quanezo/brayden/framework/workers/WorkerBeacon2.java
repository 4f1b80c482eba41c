/*
 * Shared Worker created lazily by getInstance and reused afterwards; WorkerFactory.getWorkerBeacon
 * returns it for id 2.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerBeacon2 extends Worker {
    private static WorkerBeacon2 instance; //Static singleton instance

    public static WorkerBeacon2 getInstance() {
        if (instance == null)
            instance = new WorkerBeacon2();
        return instance;
    }
}
