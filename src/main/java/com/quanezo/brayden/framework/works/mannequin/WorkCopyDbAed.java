/*
 * Writes a given list of AED records into the store that DbManager.getInstanceInFile returns for
 * the user's database id. It uses the insert statement held in the
 * statement_insert_aed_to_current_training resource. The list is fixed at construction, which is
 * how WorkCopyDbAedPrepare hands it over after reading it from the other store, and doSynchWork
 * passes it straight to insert.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.List;

public class WorkCopyDbAed extends WorkWithSynch {

    private static String TAG = WorkCopyDbAed.class.getSimpleName();

    UserInfo userInfo;
    List<AEDData> listAEDData;

    public WorkCopyDbAed(UserInfo userInfo, List<AEDData> listAEDData) {
        // The superclass gets the user's report worker class, whereas the Prepare works pass the
        // beacon worker class.
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
        this.listAEDData = listAEDData;
    }

    @Override
    public void doSynchWork() {
        long time0 = System.currentTimeMillis();

        time0 = System.currentTimeMillis();
        insert(listAEDData);
    }

    private void insert(List<AEDData> listAEDData) {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        // The whole list goes to BraydenDbUtils.insertAedRecord in one call together with
        // userInfo, so an empty list reaches the helper as it is.
        BraydenDbUtils.insertAedRecord(dbManager, context.getString(R.string.statement_insert_aed_to_current_training), userInfo, listAEDData);

    }


}
