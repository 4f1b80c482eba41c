/*
 * Records one AED event. doSynchWork builds an AEDData from the time given at construction, the
 * user's training start time in milliseconds, the user id from the user's UserVo, and the ordinal
 * of the AED value. It wraps this in a one-element list and inserts it with
 * statement_insert_aed_to_current_training into the store that DbManager.getInstance returns. That
 * is the store WorkCopyDbAedPrepare later reads and clears before WorkCopyDbAed writes the rows
 * into the getInstanceInFile store.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class WorkInsertAED extends WorkWithSynch {
    private static String TAG = WorkInsertAED.class.getSimpleName();

    String address;
    UserInfo userInfo;
    AED aed;
    long time;

    public WorkInsertAED(UserInfo userInfo, AED aed, long time) {
        super(userInfo.getWorkerBeaconClass());

        this.userInfo = userInfo;
        this.address = userInfo.getMac();
        this.aed = aed;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);

        AEDData aedData = new AEDData();
        aedData.setTime(time);
        aedData.setTrainingStartTime(userInfo.getTrainingStartTimeInMili());
        // The user id is taken from getUserVo, whereas the other works in this package use
        // userInfo.getUserId directly.
        aedData.setUserId(userInfo.getUserVo().getUserId());
        // The ordinal matches the value WorkDeletePreviousAED binds when it deletes records of a
        // given kind.
        aedData.setAed(aed.ordinal());

        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        List<AEDData> listAEDData = new ArrayList<>();
        listAEDData.add(aedData);

        // The single record is still passed as a list, because insertAedRecord accepts a list;
        // this is the same call WorkCopyDbAed makes on the other store.
        BraydenDbUtils.insertAedRecord(dbManager, context.getString(R.string.statement_insert_aed_to_current_training), userInfo, listAEDData);
    }

}
