/*
 * Shared Worker created on the first getInstance call and reused later; WorkerFactory.getWorker
 * returns it for WorkerHttp.class.
 */
package com.quanezo.brayden.framework.workers;

import com.quanezo.brayden.framework.worker.Worker;

public class WorkerHttp extends Worker {
    private static WorkerHttp instance; //Static singleton instance
    public static WorkerHttp getInstance() {
        if (instance == null)
            instance = new WorkerHttp();
        return instance;
    }
}
