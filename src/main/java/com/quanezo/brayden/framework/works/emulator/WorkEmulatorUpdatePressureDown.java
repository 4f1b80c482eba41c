/*
 * Writes an emulator pressure value into the current-training records of a user's database file.
 * The constructor keeps the user, MAC, index and minimum pressure and passes the user's report
 * worker class to the superclass. doSynchWork then runs two named update statements with the same
 * parameters, in that order.
 */
package com.quanezo.brayden.framework.works.emulator;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.utils.PrintDebug;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkEmulatorUpdatePressureDown extends WorkWithSynch implements PrintDebug {

    UserInfo userInfo;
    String address;
    int pressureIndex;
    int pressureMin;

    public WorkEmulatorUpdatePressureDown(UserInfo userInfo, int pressureIndex, int pressureMin) {
        super(userInfo.getWorkerReportClass());
        address = userInfo.getMac();
        this.userInfo = userInfo;

        this.pressureIndex = pressureIndex;
        this.pressureMin = pressureMin;
    }

    @Override
    public void doSynchWork() {
        // A negative index skips both updates, so the work does nothing.
        if (pressureIndex >= 0) {
            Context context = MoaMoaApplication.getContext();
            UartMgr.getInstance(context);
            DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());

            // Both statements get this one map, which binds pressureMin as pressure and
            // pressureIndex as pressure_index.
            Map<String, Object> param = new HashMap<>();
            param.put("pressure", pressureMin);
            param.put("pressure_index", pressureIndex);
            db.execute(R.string.update_pressure_from_current_training_for_emulator, param);
            db.execute(R.string.update_pressure_down_from_current_training_for_emulator, param);
        }
    }
}
