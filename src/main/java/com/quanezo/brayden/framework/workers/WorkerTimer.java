/*
 * Shared Worker created on the first getInstance call and reused later; WorkerFactory.getWorker
 * returns it for WorkerTimer.class.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerTimer extends Worker {
    private static WorkerTimer instance; //Static singleton instance

    public static WorkerTimer getInstance() {
        if (instance == null)
            instance = new WorkerTimer();
        return instance;
    }
}
