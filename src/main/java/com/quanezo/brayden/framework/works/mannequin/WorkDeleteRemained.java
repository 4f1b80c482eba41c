/*
 * Runs delete_remained_from_current_training for the current user in the store that
 * DbManager.getInstanceInFile returns. The delete is bounded by the highest cycle index that
 * select_max_cycle_index_from_current_training gives for that user. It runs only when the main
 * menu has both breathe and pressure enabled; if either is off, the method returns before touching
 * the database. Both queries use the same DbManager in that order, and the parameter map is
 * cleared and refilled between them.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.MaxCycleIndex;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkDeleteRemained extends WorkWithSynch {

    UserInfo userInfo;

    public WorkDeleteRemained(UserInfo userInfo) {
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);

        // Example: breathe enabled with pressure disabled makes the condition true, so nothing is
        // deleted.
        if (!mainMenu.isEnableBreathe() || !mainMenu.isEnablePressure()) {
            return;
        }


        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);

        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfo.getUserId());
        MaxCycleIndex maxCycleIndex = (MaxCycleIndex) dbManager.executeForBean(R.string.select_max_cycle_index_from_current_training, param, MaxCycleIndex.class);

        // The maximum comes back in a MaxCycleIndex bean, and its value becomes the bound for the
        // delete.
        int maxCycleIndexVal = maxCycleIndex.getMaxCycleIndex();

        // The map is cleared and then refilled, so the delete receives exactly user_id and
        // max_cycle_index.
        param.clear();
        param.put("user_id", userInfo.getUserId());
        param.put("max_cycle_index", maxCycleIndexVal);

        dbManager.execute(R.string.delete_remained_from_current_training, param);
    }

}
