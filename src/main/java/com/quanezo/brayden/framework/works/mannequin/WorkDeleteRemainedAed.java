/*
 * Removes AED rows by time in the store that DbManager.getInstanceInFile returns. doSynchWork
 * reads the user's largest time from the training table via select_max_time_from_current_training
 * into a MiliTime bean. It then runs delete_remained_from_current_aed with that value bound as
 * time. The cutoff applied to the AED table therefore comes from the training table, not from the
 * AED rows themselves.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.MiliTime;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkDeleteRemainedAed extends WorkWithSynch {

    UserInfo userInfo;

    public WorkDeleteRemainedAed(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {

        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);

        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfo.getUserId());
        MiliTime time = (MiliTime) dbManager.executeForBean(R.string.select_max_time_from_current_training, param, MiliTime.class);

        long timeVal = time.getTime();

        param.clear();
        // Only time is bound for the delete, because the clear removes user_id and it is not put
        // back.
        param.put("time", timeVal);

        dbManager.execute(R.string.delete_remained_from_current_aed, param);
    }

}
