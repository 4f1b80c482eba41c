/*
 * Moves AED records out of the store that DbManager.getInstance returns. doSynchWork reads every
 * row the select_from_current_aed query yields, deletes them with delete_from_current_aed, and
 * then starts a WorkCopyDbAed that inserts the read list into the getInstanceInFile store. The
 * read must come before the delete, because after the delete the list held in memory is the only
 * copy of those rows.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCopyDbAedPrepare extends WorkWithSynch {
    private static String TAG = WorkCopyDbAedPrepare.class.getSimpleName();

    UserInfo userInfo;

    public WorkCopyDbAedPrepare(UserInfo userInfo) {
        super(userInfo.getWorkerBeaconClass());

        this.userInfo = userInfo;
    }

    @Override
    public void doSynchWork() {
        long time0 = System.currentTimeMillis();
        List<AEDData> listAEDData = readFromMemoryDb();

        time0 = System.currentTimeMillis();
        deleteMemoryDb();

        // The copy is started only after the delete has run, and it receives the exact list that
        // was read, whether that list is empty or not.
        new WorkCopyDbAed(userInfo, listAEDData).start();
    }

    private void deleteMemoryDb() {
        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<>();

        // The parameter map is empty, so the delete statement runs with no bound values.
        dbManager.execute(R.string.delete_from_current_aed, param);
    }

    private List<AEDData>  readFromMemoryDb() {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        List<AEDData> listAEDData = new ArrayList<>();

        String sql = context.getString(R.string.select_from_current_aed);
        // The empty list created above is replaced by whatever readAedRecord returns, so the
        // result comes entirely from that helper.
        listAEDData = BraydenDbUtils.readAedRecord(dbManager, sql);

        return listAEDData;
    }

}
