/*
 * Fetches the average pressure-position accuracy of the current training from the user's database
 * file. The constructor passes the user's report worker class to the superclass. doSynchWork binds
 * the user id, runs the named average query and stores the result unscaled.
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

public class WorkCalculateAccuracyPositionOfPressure extends WorkWithSynch {

    String address;
    float accuracyPositionOfPressure;
    UserInfo userInfo;

    public WorkCalculateAccuracyPositionOfPressure(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());
        address = userInfo.getMac();
        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr.getInstance(context);
        DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());

        // The query is keyed only by user_id, and the MAC kept in address plays no part in it.
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfo.getUserId());
        Avg avg = db.executeForBean(R.string.accuracy_position_of_pressure_from_current_training,
                param, Avg.class);

        accuracyPositionOfPressure = avg.getAvg();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw stored average. It reads 0 until doSynchWork has run, because the float
     * field starts at 0.
     */
    public float getAccuracyPostionOfPressure() {
        return accuracyPositionOfPressure;
    }
}
