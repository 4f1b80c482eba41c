/*
 * Runs its work once, 3000 ms after start(), using the remove_all_same_and_start option.
 */
package com.quanezo.brayden.framework.schedules;

import com.quanezo.brayden.framework.scheduler.Schedule;
import com.quanezo.brayden.framework.worker.Work;

public class ScheduleSendUart extends Schedule {

    public ScheduleSendUart(Work work) {
        super(3000, false, 2000, work, Work.Option.remove_all_same_and_start);
    }
}
