/*
 * Takes one or more ResparationData records received from a mannequin and writes them to the
 * user's current-training table. Both constructors copy the records into arrayResparationData in
 * arrival order. doSynchWork then passes that list, with the user and a prepared-statement text
 * from resources, to BraydenDbUtils.insertResparationRecord through insert2. Two getters read the
 * same list after construction: one returns the last record, and the other returns whichever of
 * the first and last records has the larger breathe value.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenDbUtils;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkRecvFromMannequinResparation extends WorkWithSynch {
	/**
	 * Owned by this work. The single-record constructor leaves exactly one element in it, while
	 * the list constructor can leave it empty, and then both record getters throw
	 * IndexOutOfBoundsException.
	 */
	List<ResparationData> arrayResparationData = new ArrayList<ResparationData>();
	
	UserInfo userInfo;
	String address;

	public WorkRecvFromMannequinResparation(UserInfo userInfo, ResparationData resparationData) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		// A null record is still added and would only fail later, when it is read.
		arrayResparationData.add(resparationData);
	}
	
	public WorkRecvFromMannequinResparation(UserInfo userInfo, List<ResparationData> arrayResparationData) {
		super(userInfo.getWorkerBeaconClass());
		this.userInfo = userInfo;
		this.address = userInfo.getMac();
		// addAll copies the references into this work's own list, so later changes to the caller's
		// list do not affect it, although the record objects themselves are shared. A null list
		// throws NullPointerException here.
		this.arrayResparationData.addAll(arrayResparationData);
	}
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		// The insert happens during the synchronous work, before any handler reads the getters.
		insert2();
	}
	
	@SuppressWarnings("unused")
	private void insert() {
		Context context = MoaMoaApplication.getContext();
		DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());
		dbManager.beginTransaction();
		for(ResparationData resparationData : arrayResparationData) {
			resparationData.setUserId(userInfo.getUserId());
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("user_id", resparationData.getUserId());
			args.put("cycle", resparationData.getCycle());
			args.put("cycle_index", resparationData.getCycleIndex());
			args.put("pressure", resparationData.getPressure());
			args.put("pressure_index", resparationData.getPressureIndex());
			args.put("pressure_down", resparationData.getPressureDown());
			args.put("pressure_min", resparationData.getPressureMin());
			args.put("pressure_max", resparationData.getPressureMax());
			args.put("c_rate", resparationData.getCRate());
			args.put("c_rate_min", resparationData.getCRateMin());
			args.put("c_rate_max", resparationData.getCRateMax());
			args.put("hands_of_time", resparationData.getHandsOfTime());
			args.put("start_this_action_of_time", resparationData.getStartThisActionOfTime());
			args.put("end_this_action_of_time", resparationData.getEndThisActionOfTime());
			args.put("breathe", resparationData.getBreathe());
			args.put("breathe_index", resparationData.getBreatheIndex());
			args.put("breathe_index_by_cycle", resparationData.getBreatheIndexByCycle());
			args.put("breathe_up", resparationData.getBreatheUp());
			args.put("breathe_min", resparationData.getBreatheMin());
			args.put("breathe_max", resparationData.getBreatheMax());
			args.put("b_rate", resparationData.getBRate());
			args.put("b_rate_min", resparationData.getBRateMin());
			args.put("b_rate_max", resparationData.getBRateMax());
			args.put("b_spd", resparationData.getBSpd());
			args.put("seq", resparationData.getSeq());
			args.put("position", resparationData.getPosition());
			args.put("is_sample", resparationData.getIsSample());
			args.put("training_start_time", resparationData.getTrainingStartTime());
			args.put("time", resparationData.getTime());
			dbManager.execute(R.string.insert_training_to_current_training, args);
		}
		dbManager.setTransactionSuccessful();
		dbManager.endTransaction();
	}
	
	private void insert2() {
		Context context = MoaMoaApplication.getContext();
		// Uses DbManager.getInstance, whereas the query works in this package use
		// getInstanceInFile.
		DbManager dbManager = DbManager.getInstance(context, userInfo.getDbId());
		// The statement text itself is read from resources and passed on, rather than a resource
		// id as in the execute calls elsewhere.
		String preparedStatement = context.getString(R.string.statement_insert_training_to_current_training);
		BraydenDbUtils.insertResparationRecord(dbManager, preparedStatement, userInfo, arrayResparationData);
	}
	
	public String getAddress() {
		return address;
	}

	/**
	 * Returns the most recently added record. With one record, that is the only one.
	 */
	public ResparationData getResparationData() {
		int size = arrayResparationData.size();
		ResparationData resparationData = arrayResparationData.get(size-1);
		return resparationData;
	}
	
	/**
	 * Compares only the two ends of the list. For example, a first breathe of 5 and a last of 3
	 * give the first record, while 3 and 3 give the last, because ties fall to the last. With a
	 * single record, first and last are the same object.
	 */
	public ResparationData getResparationDataForRealTimeBreathe() {
		int size = arrayResparationData.size();
		ResparationData firstResparationData = arrayResparationData.get(0);
		ResparationData lastResparationData = arrayResparationData.get(size-1);
		ResparationData resparationData = lastResparationData;
		if(firstResparationData.getBreathe() > lastResparationData.getBreathe()) {
			resparationData = firstResparationData;
		}
		return resparationData;
	}

}
