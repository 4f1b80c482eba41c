/*
 * Deletes earlier AED records of one kind from the store that DbManager.getInstance returns, using
 * the statement_delete_previous_aed_from_current_training statement. The AED value given at
 * construction is bound as its ordinal under the key aed. WorkInsertAED stores that same number
 * through setAed, so the two works encode an AED kind the same way.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkDeletePreviousAED extends WorkWithSynch {
    private static String TAG = WorkDeletePreviousAED.class.getSimpleName();

    String address;
    UserInfo userInfo;
    AED aed;

    public WorkDeletePreviousAED(UserInfo userInfo, AED aed) {
        super(userInfo.getWorkerBeaconClass());
        this.userInfo = userInfo;
        this.address = userInfo.getMac();
        this.aed = aed;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);

        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<>();
        // Because ordinal is used, the stored number follows the declaration order of the AED
        // constants, so reordering them would change which rows match.
        param.put("aed", aed.ordinal());

        dbManager.execute(R.string.statement_delete_previous_aed_from_current_training, param);
    }

}
