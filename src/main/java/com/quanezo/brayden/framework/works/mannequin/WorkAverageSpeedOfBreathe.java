/*
 * Reads the average breath speed of the current training from the user's database file and exposes
 * it scaled. doSynchWork queries with the user id and stores the average. The getter is only
 * meaningful once the work has run, since until then the field is 0 and the getter returns 0.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Avg;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkAverageSpeedOfBreathe extends WorkWithSynch {

    String address;
    float averageSpeedOfBreathe;
    UserInfo userInfo;

    public WorkAverageSpeedOfBreathe(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());
        address = userInfo.getMac();
        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr.getInstance(context);
        DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfo.getUserId());
        Avg count = db.executeForBean(R.string.avg_speed_of_breathe_from_current_training,
                param, Avg.class);

        averageSpeedOfBreathe = count.getAvg();
    }

    public String getAddress() {
        return address;
    }

    public float getAverageSpeedOfBreathe() {
        // The stored average is multiplied by 50 on every read. For example, a stored 0.4 returns
        // 20.0.
        return averageSpeedOfBreathe * 50;
    }
}
