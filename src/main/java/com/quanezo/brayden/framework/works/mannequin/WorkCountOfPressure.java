/*
 * Counts the current user's pressure records in the store that DbManager.getInstanceInFile returns
 * and keeps the result for later reading. doSynchWork runs count_of_pressure_from_current_training
 * with the user id bound as user_id, maps the single result to a Count bean, and stores its value.
 * getCountOfPressure returns 0 until doSynchWork has completed.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Count;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkCountOfPressure extends WorkWithSynch {

    String address;
    int countOfPressure;

    UserInfo userInfo;

    public WorkCountOfPressure(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());
        // The MAC address is captured once here, so getAddress keeps returning this string even if
        // userInfo later changes.
        this.address = userInfo.getMac();
        this.userInfo = userInfo;
    }

    public String getAddress() {
        return address;
    }

    public int getCountOfPressure() {
        return countOfPressure;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);

        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfo.getUserId());
        // The result is cast to Count, so the query has to produce a row that maps onto that bean.
        Count count = (Count) dbManager.executeForBean(R.string.count_of_pressure_from_current_training, param, Count.class);

        this.countOfPressure = count.getCount();
    }

}
