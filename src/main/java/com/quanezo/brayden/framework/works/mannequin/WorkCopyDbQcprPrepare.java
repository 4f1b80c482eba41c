/*
 * Moves QCPR records out of the store that DbManager.getInstance returns. doSynchWork reads the
 * rows from select_from_current_qcpr, deletes them with delete_from_current_qcpr, and then starts
 * a WorkCopyDbQcpr that inserts the read list into the getInstanceInFile store. The read has to
 * run first, since once the delete runs, the list in memory is the only copy of those rows.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCopyDbQcprPrepare extends WorkWithSynch {
    private static String TAG = WorkCopyDbQcprPrepare.class.getSimpleName();

    UserInfo userInfo;

    public WorkCopyDbQcprPrepare(UserInfo userInfo) {
        super(userInfo.getWorkerBeaconClass());

        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {
        long time0 = System.currentTimeMillis();
        List<QCPRData> listQCPRData = readFromMemoryDb();

        time0 = System.currentTimeMillis();
        deleteMemoryDb();

        // The copy starts after the delete, with the list exactly as it was read, even when that
        // list is empty.
        new WorkCopyDbQcpr(userInfo, listQCPRData).start();
    }

    private void deleteMemoryDb() {
        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<>();

        // No parameters are put in the map, so the statement runs without bound values.
        dbManager.execute(R.string.delete_from_current_qcpr, param);
    }

    private List<QCPRData>  readFromMemoryDb() {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        List<QCPRData> listQCPRData = new ArrayList<>();

        String sql = context.getString(R.string.select_from_current_qcpr);
        // The freshly made empty list is overwritten, so the result is whatever readQcprRecord
        // returns.
        listQCPRData = BraydenDbUtils.readQcprRecord(dbManager, sql);

        return listQCPRData;
    }

}
