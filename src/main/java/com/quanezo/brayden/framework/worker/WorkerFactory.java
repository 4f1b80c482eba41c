/*
 * Maps a requested worker, given either as a class or as a numeric slot, to the single shared
 * object that worker class hands out from its own getInstance method. getWorker matches the
 * argument's simple class name against a fixed list of worker classes. getWorkerBeacon and
 * getWorkerReport each choose between a base worker and its six numbered variants. The factory
 * keeps no state of its own, so asking twice for the same worker gives back whatever object that
 * worker class is already holding.
 */
package com.quanezo.brayden.framework.worker;

import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.workers.WorkerBeacon1;
import com.quanezo.brayden.framework.workers.WorkerBeacon2;
import com.quanezo.brayden.framework.workers.WorkerBeacon3;
import com.quanezo.brayden.framework.workers.WorkerBeacon4;
import com.quanezo.brayden.framework.workers.WorkerBeacon5;
import com.quanezo.brayden.framework.workers.WorkerBeacon6;
import com.quanezo.brayden.framework.workers.WorkerHistory;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.workers.WorkerReport;
import com.quanezo.brayden.framework.workers.WorkerReport1;
import com.quanezo.brayden.framework.workers.WorkerReport2;
import com.quanezo.brayden.framework.workers.WorkerReport3;
import com.quanezo.brayden.framework.workers.WorkerReport4;
import com.quanezo.brayden.framework.workers.WorkerReport5;
import com.quanezo.brayden.framework.workers.WorkerReport6;
import com.quanezo.brayden.framework.workers.WorkerTimer;

public class WorkerFactory {
    @SuppressWarnings("DuplicatedCode")
    public static Worker getWorker(Class<?> whichWorker) {
        Worker ret = null;
        // Matching compares getSimpleName rather than class identity, so a class with the same
        // short name in another package, such as some other WorkerHttp, still yields this
        // package's instance. Each listed name is distinct, so the order of the branches does not
        // change the result.
        if (whichWorker.getSimpleName().equals(WorkerTimer.class.getSimpleName())) {
            ret = WorkerTimer.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon.class.getSimpleName())) {
            ret = WorkerBeacon.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon1.class.getSimpleName())) {
            ret = WorkerBeacon1.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon2.class.getSimpleName())) {
            ret = WorkerBeacon2.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon3.class.getSimpleName())) {
            ret = WorkerBeacon3.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon4.class.getSimpleName())) {
            ret = WorkerBeacon4.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon5.class.getSimpleName())) {
            ret = WorkerBeacon5.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerBeacon6.class.getSimpleName())) {
            ret = WorkerBeacon6.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport.class.getSimpleName())) {
            ret = WorkerReport.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport1.class.getSimpleName())) {
            ret = WorkerReport1.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport2.class.getSimpleName())) {
            ret = WorkerReport2.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport3.class.getSimpleName())) {
            ret = WorkerReport3.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport4.class.getSimpleName())) {
            ret = WorkerReport4.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport5.class.getSimpleName())) {
            ret = WorkerReport5.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerReport6.class.getSimpleName())) {
            ret = WorkerReport6.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerHistory.class.getSimpleName())) {
            ret = WorkerHistory.getInstance();
        } else if (whichWorker.getSimpleName().equals(WorkerHttp.class.getSimpleName())) {
            ret = WorkerHttp.getInstance();
        }
        return ret;
    }

    /**
     * Ids 1 to 6 map to WorkerBeacon1 through WorkerBeacon6. Every other value, including 0, 7 and
     * negatives, falls to the default and yields the unnumbered WorkerBeacon, so the method does
     * not return null.
     */
    public static Worker getWorkerBeacon(int workerId) {
        Worker ret;
        switch (workerId) {
            case 1:
                ret = WorkerBeacon1.getInstance();
                break;
            case 2:
                ret = WorkerBeacon2.getInstance();
                break;
            case 3:
                ret = WorkerBeacon3.getInstance();
                break;
            case 4:
                ret = WorkerBeacon4.getInstance();
                break;
            case 5:
                ret = WorkerBeacon5.getInstance();
                break;
            case 6:
                ret = WorkerBeacon6.getInstance();
                break;
            // Example: getWorkerBeacon(7) lands here and returns WorkerBeacon.getInstance(), the
            // same object that getWorker(WorkerBeacon.class) returns.
            default:
                ret = WorkerBeacon.getInstance();
                break;
        }
        return ret;
    }

    /**
     * Works like getWorkerBeacon over the report family: ids 1 to 6 map to WorkerReport1 through
     * WorkerReport6, and any other id selects WorkerReport.
     */
    public static Worker getWorkerReport(int workerId) {
        Worker ret;
        switch (workerId) {
            case 1:
                ret = WorkerReport1.getInstance();
                break;
            case 2:
                ret = WorkerReport2.getInstance();
                break;
            case 3:
                ret = WorkerReport3.getInstance();
                break;
            case 4:
                ret = WorkerReport4.getInstance();
                break;
            case 5:
                ret = WorkerReport5.getInstance();
                break;
            case 6:
                ret = WorkerReport6.getInstance();
                break;
            // Example: getWorkerReport(0) or getWorkerReport(-3) reaches this default and gets the
            // unnumbered WorkerReport instance.
            default:
                ret = WorkerReport.getInstance();
                break;
        }
        return ret;
    }
}
