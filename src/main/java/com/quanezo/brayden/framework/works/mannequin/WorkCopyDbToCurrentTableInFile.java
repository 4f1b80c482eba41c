/*
 * Inserts respiration training records into the store that DbManager.getInstanceInFile returns,
 * then starts follow-up works in list order. WorkCopyDbPrepare builds it with the rows it read and
 * deleted from the getInstance store, so this insert is the step that places them in the file
 * store. The follow-ups are started only after insert has returned.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class WorkCopyDbToCurrentTableInFile extends WorkWithSynch {
    private static String TAG = WorkCopyDbToCurrentTableInFile.class.getSimpleName();

    UserInfo userInfo;
    List<ResparationData> listResparationData;

    /**
     * These works are started after the insert. The list may be null, which means there are no
     * follow-ups.
     */
    ArrayList<Work> listNextWork;

    public WorkCopyDbToCurrentTableInFile(UserInfo userInfo, List<ResparationData> listResparationData, ArrayList<Work> listNextWork) {
        // The superclass is given the report worker class, while WorkCopyDbPrepare, which creates
        // this work, uses the beacon worker class.
        super(userInfo.getWorkerReportClass());

        this.userInfo = userInfo;
        this.listResparationData = listResparationData;

        this.listNextWork = listNextWork;
    }

    @Override
    public void doSynchWork() {
        long time0 = System.currentTimeMillis();

        time0 = System.currentTimeMillis();
        insert(listResparationData);

        // A null list skips the follow-ups. An empty list also starts nothing, because the loop
        // has no elements to visit.
        if (null == listNextWork) {
        } else {
            for (Work work : listNextWork) {
                work.start();
            }
        }
    }

    private void insert(List<ResparationData> list) {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstanceInFile(context, userInfo.getDbId());
        String sql = context.getString(R.string.statement_insert_training_to_current_training);
        // The full list goes to insertResparationRecord in one call, along with userInfo.
        BraydenDbUtils.insertResparationRecord(dbManager, sql, userInfo, list);
    }

}
