/*
 * Reads the average amount of breath for the user's current training, limited to the breath index
 * within a cycle given at construction, and stores it rounded up to a multiple of 5. The
 * constructor keeps the user and that index. doSynchWork binds both to the query, truncates the
 * average to an int and rounds it, leaving the result for getAmountOfBreathe.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Avg;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.Map;

public class WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle extends WorkWithSynch {
	String address;
	UserInfo userInfo;
	int amountOfBreathe;
	/**
	 * Sent to the query as breathe_index_by_cycle, and readable through getBreatheIndexByCycle.
	 */
	int breatheIndexByCycle;
	
	public WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle(UserInfo userInfo, int breatheIndexByCycle) {
        super(userInfo.getWorkerReportClass());

        this.address = userInfo.getMac();
        this.userInfo = userInfo;
        this.breatheIndexByCycle = breatheIndexByCycle;
    }

    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr.getInstance(context);
        
        DbManager  dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", userInfo.getUserId());
        // The key name must match the parameter name used in the query text that the resource
        // refers to.
        param.put("breathe_index_by_cycle", breatheIndexByCycle);
        Avg avg = dbMgr.executeForBean(
                               R.string.avg_amount_of_breathe_with_breathe_index_by_cycle_from_current_training, 
                               param, Avg.class);
        // Truncation comes first, so an average of 41.2 becomes 41.
        amountOfBreathe = (int) avg.getAvg();
        // round up to a multiple of 5
        amountOfBreathe =  (amountOfBreathe + 4) / 5;
        // Then 41 gives 45/5 = 9, so 45; an exact 45 gives 49/5 = 9, so it stays 45.
        amountOfBreathe *= 5;
    }

    public String getAddress() {
        return address;
    }

    public int getAmountOfBreathe() {
        return amountOfBreathe;
    }
    
    public int getBreatheIndexByCycle() {
        return breatheIndexByCycle;
    }
}
