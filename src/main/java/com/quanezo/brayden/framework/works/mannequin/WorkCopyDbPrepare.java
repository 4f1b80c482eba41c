/*
 * Moves respiration training records from the store that DbManager.getInstance returns into the
 * file store, then runs follow-up work. doSynchWork reads the rows selected by
 * select_from_current_training and deletes them with delete_from_current_training. It then starts
 * a WorkCopyDbToCurrentTableInFile that carries the list and the follow-up works; that work
 * inserts the rows and only afterwards starts each follow-up. Reading before deleting keeps the
 * records in memory across the delete.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCopyDbPrepare extends WorkWithSynch {
    private static String TAG = WorkCopyDbPrepare.class.getSimpleName();

    UserInfo userInfo;
    /**
     * These follow-up works are handed on to WorkCopyDbToCurrentTableInFile. The single-work
     * constructor adds to this pre-built list, while the list constructor replaces it.
     */
    ArrayList<Work> listNextWork = new ArrayList<>();

    public WorkCopyDbPrepare(UserInfo userInfo, Work nextWork) {
        super(userInfo.getWorkerBeaconClass());

        this.userInfo = userInfo;
        this.listNextWork.add(nextWork);
    }

    public WorkCopyDbPrepare(UserInfo userInfo, ArrayList<Work> listNextWork) {
        super(userInfo.getWorkerBeaconClass());

        this.userInfo = userInfo;
        // The caller's list is kept by reference, not copied, so changes made to it before the
        // copy work runs are seen when the follow-ups start. A null list here leads the copy work
        // to start no follow-ups.
        this.listNextWork = listNextWork;
    }

    @Override
    public void doSynchWork() {

        long time0 = System.currentTimeMillis();
        List<ResparationData> listResparationData = readFromMemoryDb();

        time0 = System.currentTimeMillis();
        deleteMemoryDb();

        new WorkCopyDbToCurrentTableInFile(userInfo, listResparationData, listNextWork).start();
    }

    private void deleteMemoryDb() {
        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<>();

        // The map is empty, so the delete binds no values.
        dbManager.execute(R.string.delete_from_current_training, param);
    }

    private List<ResparationData>  readFromMemoryDb() {

        Context context = MoaMoaApplication.getContext();
        DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());

        String sql = context.getString(R.string.select_from_current_training);

        List<ResparationData> list = new ArrayList<>();

        // The empty list made above is discarded, and the method returns exactly what
        // readResparationRecord gives back.
        list = BraydenDbUtils.readResparationRecord(dbManager, sql);

        return list;
    }

}
