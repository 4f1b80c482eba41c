/*
 * Writes a given list of QCPR records into the store that DbManager.getInstanceInFile returns for
 * the user's database id. It uses the insert statement in the
 * statement_insert_qcpr_to_current_training resource. The list comes in at construction, as
 * WorkCopyDbQcprPrepare supplies it after reading and clearing the other store, and doSynchWork
 * passes it straight to insert.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.List;

public class WorkCopyDbQcpr extends WorkWithSynch {

    private static String TAG = WorkCopyDbQcpr.class.getSimpleName();

    UserInfo userInfo;
    List<QCPRData> listQCPRData;

    public WorkCopyDbQcpr(UserInfo userInfo, List<QCPRData> listQCPRData) {
        // The report worker class goes to the superclass, whereas the Prepare works use the beacon
        // worker class.
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
        this.listQCPRData = listQCPRData;
    }

    @Override
    public void doSynchWork() {
        long time0 = System.currentTimeMillis();

        time0 = System.currentTimeMillis();
        insert(listQCPRData);
    }

    private void insert(List<QCPRData> listQCPRData) {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        // The list is passed whole with userInfo to insertQcprRecord in one call.
        BraydenDbUtils.insertQcprRecord(dbManager, context.getString(R.string.statement_insert_qcpr_to_current_training), userInfo, listQCPRData);
    }

}
