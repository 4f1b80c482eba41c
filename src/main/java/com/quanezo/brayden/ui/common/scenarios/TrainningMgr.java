/*
 * Starts and stops training sessions for three cases: a student alone, a teacher monitoring every
 * listed user, and a teacher assessing one user. Each start clears the current tables in both
 * database instances, restarts one shared TrainingTimer and sends a transfer-start work to the
 * mannequin. Each stop sends a transfer-stop work, ends the timer and blocks until pending receive
 * and copy works drain. It then queues a WorkCopyDbPrepare that runs the delete works and either a
 * history insert chained to an sdcard copy or the sdcard copy alone. It blocks again until that
 * prepare work is neither queued nor running.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.RT_AS;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbPrepare;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbToCurrentTableInFile;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbToSdcard;
import com.quanezo.brayden.framework.works.mannequin.WorkDeleteRemained;
import com.quanezo.brayden.framework.works.mannequin.WorkDeleteRemainedAed;
import com.quanezo.brayden.framework.works.mannequin.WorkDeleteRemainedQcpr;
import com.quanezo.brayden.framework.works.mannequin.WorkOnTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinResparation;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinRTtransferStart;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinRTtransferStop;
import com.quanezo.brayden.framework.works.mannequin.history.WorkInsertHistory;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.menu.StudentMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class TrainningMgr {
	private static String TAG = TrainningMgr.class.getSimpleName();

	private static TrainningMgr instance = null;

	/**
	 * Creates the singleton lazily and without synchronization; the context given on the first
	 * call is the one kept, and later arguments are ignored.
	 */
	public static TrainningMgr getInstance(Context context) {
		if(instance == null) {
			instance = new TrainningMgr(context);
		}

		return instance;
	}

	private Context context;
	public TrainningMgr(Context context) {
		this.context = context;
	}

	/**
	 * 단독 학습 시작
	 */
	public void startStudentSelfTraining() {
		// The methods take the context from MoaMoaApplication rather than the stored field.
		Context context = MoaMoaApplication.getContext();
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
		UserInfo userInfo = myProfileMgr.getMyProfile();

		// The current training and qcpr tables are emptied in the DbManager instance, and the
		// in-file instance also loses its current aed rows; each statement is given an empty
		// parameter map.
		DbManager db = DbManager.getInstance(context, userInfo.getDbId());
		Map<String, Object> param = new HashMap<>();
		int id = R.string.delete_from_current_training;
		db.execute(id, param);
		param = new HashMap<>();
		id = R.string.delete_from_current_qcpr;
		db.execute(id, param);

        db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		param = new HashMap<>();
		id = R.string.delete_from_current_training;
		db.execute(id, param);
		param = new HashMap<>();
		id = R.string.delete_from_current_qcpr;
		db.execute(id, param);
        param = new HashMap<>();
		id = R.string.delete_from_current_aed;
		db.execute(id, param);

		// The timer is started before the user is marked as training and before the mannequin is
		// told to start transferring in MONITORING mode.
		startTrainaingTimer();
		userInfo.startTraining();
		Work work = new WorkSendToMannequinRTtransferStart(userInfo, RT_AS.MONITORING);
		work.start();
	}

	/**
	 * 단독 학습 종료
	 */
	public void stopStudentSelfTraining(boolean disconnect) {
		Context context = MoaMoaApplication.getContext();

		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
		UserInfo userInfo = myProfileMgr.getMyProfile();

		MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
		StudentMenu studentMenu = menu.getStudentMenu();
		boolean isSelfTraining = studentMenu.isSelfTraining();

		Work work0 = new WorkSendToMannequinRTtransferStop(userInfo);
        // The stop request is queued with Work.Option.start_first, unlike the plain start() used
        // for the start request.
        work0.start(Work.Option.start_first);

		// On a disconnect the trained flag is left as it was, so a session that was never marked
		// trained skips the history insert below and only copies to the sdcard.
		if(!disconnect) {
			userInfo.setTrained(true);
		}
		userInfo.endTraining();

		endTrainningTimer();

		// Blocks until no receive or in-file copy work is pending, so the cleanup below sees every
		// sample already received.
		waitStop(userInfo);

		userInfo.changeStateForCycleWhenFinishedTrainingForRemained();
		userInfo.makeFinishForHandsOffTime();

		// The order is fixed: the three remaining-data deletes run first, then either
		// WorkInsertHistory (which is given the sdcard copy as its next work) or the sdcard copy
		// directly.
		ArrayList<Work> listNextWork = new ArrayList<Work>();
		listNextWork.add(new WorkDeleteRemained(userInfo));
		listNextWork.add(new WorkDeleteRemainedQcpr(userInfo));
		listNextWork.add(new WorkDeleteRemainedAed(userInfo));

		if(userInfo.isTrained()) {
			Work nextWork = new WorkCopyDbToSdcard(userInfo);
			// The second argument carries the student menu's self-training state; teacher
			// monitoring passes (false, true) and assessment passes (false, false).
			Work workInsertHistory = new WorkInsertHistory(userInfo, isSelfTraining, false, nextWork);

			listNextWork.add(workInsertHistory);
		}
		else {
			Work workCopyDb = new WorkCopyDbToSdcard(userInfo);
			listNextWork.add(workCopyDb);
		}

		Work work = new WorkCopyDbPrepare(userInfo, listNextWork);
		work.start(); //여기서 다 끝난다...
		// Returns only when no WorkCopyDbPrepare is queued or running, so the caller continues
		// after the whole chain is done.
		waitStopWork(work);
	}

	public void startTeacherMonitoringTraining() {
		Context context = MoaMoaApplication.getContext();

		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();
		for(UserInfo userInfo : listUserInfo) {
			DbManager db = DbManager.getInstance(context, userInfo.getDbId());
			Map<String, Object> param = new HashMap<>();
			int id = R.string.delete_from_current_training;
			db.execute(id, param);
			param = new HashMap<>();
			id = R.string.delete_from_current_qcpr;
			db.execute(id, param);

			db = DbManager.getInstanceInFile(context, userInfo.getDbId());
			param = new HashMap<>();
			id = R.string.delete_from_current_training;
			db.execute(id, param);
			param = new HashMap<>();
			id = R.string.delete_from_current_qcpr;
			db.execute(id, param);
			param = new HashMap<>();
			id = R.string.delete_from_current_aed;
			db.execute(id, param);

			// The timer is restarted once per user, so trainingStartTimeInMili ends up holding the
			// time of the last restart in the loop.
			startTrainaingTimer();
			
			ExtendedBluetoothDevice device = userInfo.getDevice();
			// Only users whose device is non-null and bonded are marked as training and sent a
			// start request; the other users only have their tables cleared.
			if(device != null) {
				if(device.isBonded()) {
					userInfo.startTraining();
					if(userInfo.getDevice() != null) {
                		new WorkSendToMannequinRTtransferStart(userInfo, RT_AS.MONITORING).start();
                	}
				}
			}
		}
	}

	public void stopTeacherMonitoringTraining() {
		Context context = MoaMoaApplication.getContext();
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();
		for(UserInfo userInfo : listUserInfo) {
			// Only users that are started and have a device are sent a stop request and marked
			// trained; the timer is ended once, after every stop has been queued.
			if(userInfo.isStarted() && userInfo.getDevice()!=null) {
				Work work0 = new WorkSendToMannequinRTtransferStop(userInfo);
                work0.start(Work.Option.start_first);
				userInfo.setTrained(true);
				userInfo.endTraining();
			}
		}

		endTrainningTimer();

		ArrayList<Work> listWorkCopyDbPrepare = new ArrayList<Work>();
		for(UserInfo userInfo : listUserInfo) {
			// waitStop and the cleanup chain run for every listed user, including users that were
			// never started.
			waitStop(userInfo);
			userInfo.changeStateForCycleWhenFinishedTrainingForRemained();
			userInfo.makeFinishForHandsOffTime();

			ArrayList<Work> listNextWork = new ArrayList<Work>();
			listNextWork.add(new WorkDeleteRemained(userInfo));
			listNextWork.add(new WorkDeleteRemainedQcpr(userInfo));
            listNextWork.add(new WorkDeleteRemainedAed(userInfo));

			if(userInfo.isTrained()) {
				Work nextWork = new WorkCopyDbToSdcard(userInfo);
				Work workInsertHistory = new WorkInsertHistory(userInfo, false, true, nextWork);

				listNextWork.add(workInsertHistory);
			}
			else {
				Work workCopyDb = new WorkCopyDbToSdcard(userInfo);
				listNextWork.add(workCopyDb);
			}

			Work work = new WorkCopyDbPrepare(userInfo, listNextWork);
			work.start(); //여기서 다 끝난다...
			listWorkCopyDbPrepare.add(work);
		}
		
		// Every user's prepare work is started before any wait, so the per-user chains are queued
		// together and the method returns once no WorkCopyDbPrepare remains.
		for(Work work : listWorkCopyDbPrepare) {
			waitStopWork(work);
		}
	}

	public void startTeacherAssessmentTraining(UserInfo userInfo) {
		Context context = MoaMoaApplication.getContext();

		DbManager db = DbManager.getInstance(context, userInfo.getDbId());
		Map<String, Object> param = new HashMap<>();
		int id = R.string.delete_from_current_training;
		db.execute(id, param);
		param = new HashMap<>();
		id = R.string.delete_from_current_qcpr;
		db.execute(id, param);

		db = DbManager.getInstanceInFile(context, userInfo.getDbId());
		param = new HashMap<>();
		id = R.string.delete_from_current_training;
		db.execute(id, param);
		param = new HashMap<>();
		id = R.string.delete_from_current_qcpr;
		db.execute(id, param);
		param = new HashMap<>();
		id = R.string.delete_from_current_aed;
		db.execute(id, param);

		startTrainaingTimer();
		userInfo.startTraining();
		// Same reset as the other start methods, but the mannequin is started in ASSESSMENT mode
		// for this single user.
		Work work = new WorkSendToMannequinRTtransferStart(userInfo, RT_AS.ASSESSMENT);
		work.start();
	}

	public void stopTeacherAssessmentTraining(UserInfo userInfo, boolean disconnect) {
		Context context = MoaMoaApplication.getContext();

		Work work0 = new WorkSendToMannequinRTtransferStop(userInfo);
        work0.start(Work.Option.start_first);
		if(!disconnect) {
			userInfo.setTrained(true);
		}
		userInfo.endTraining();

		endTrainningTimer();

		waitStop(userInfo);

		userInfo.changeStateForCycleWhenFinishedTrainingForRemained();
		userInfo.makeFinishForHandsOffTime();

		ArrayList<Work> listNextWork = new ArrayList<Work>();
		listNextWork.add(new WorkDeleteRemained(userInfo));
		listNextWork.add(new WorkDeleteRemainedQcpr(userInfo));
		listNextWork.add(new WorkDeleteRemainedAed(userInfo));

		if(userInfo.isTrained()) {
			Work nextWork = new WorkCopyDbToSdcard(userInfo);
			Work workInsertHistory = new WorkInsertHistory(userInfo, false, false, nextWork);

			listNextWork.add(workInsertHistory);
		}
		else {
			Work workCopyDb = new WorkCopyDbToSdcard(userInfo);
			listNextWork.add(workCopyDb);
		}

		Work work = new WorkCopyDbPrepare(userInfo, listNextWork);
		work.start(); //여기서 다 끝난다...
		waitStopWork(work);
	}

	private void waitStop(UserInfo userInfo) {
		Log.d(TAG, "waitStop - start");

		ResparationData resparationData = new ResparationData();
		// This work object is built only to reach its Worker through getWorker(); it is never
		// started here. The worker is polled every 100 ms until no receive work is left.
		WorkRecvFromMannequinResparation work = new WorkRecvFromMannequinResparation(userInfo, resparationData);
		Worker worker = work.getWorker();
		while(worker.hasWork(WorkRecvFromMannequinResparation.class)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "waitStop - ing");

		ArrayList<ResparationData> listResparationData = new ArrayList<ResparationData>();
		// As above, a throwaway copy work gives access to the worker; an interrupt during this
		// wait is ignored and polling continues.
		WorkCopyDbToCurrentTableInFile work2 = new WorkCopyDbToCurrentTableInFile(userInfo, listResparationData, null);
		worker = work2.getWorker();
		while(worker.hasWork(WorkCopyDbToCurrentTableInFile.class)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		Log.d(TAG, "waitStop - end");
	}
	
	private void waitStopWork(Work work) {
		Log.d(TAG, "waitStop2 - start");

		ArrayList<Work> listWorkCopyDbPrepare = new ArrayList<Work>();
		Worker worker = work.getWorker();
		// Polls every 10 ms and checks running as well as queued prepare works, so it waits for
		// the whole chain rather than only for the start of the work.
		while(worker.hasWorkOrRunning(WorkCopyDbPrepare.class)) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "waitStop2 - end");
	}

	//시간.. Start..Stop...
	TrainingTimer trainingTimer;
	/**
	 * Any earlier timer is stopped first, so this manager keeps at most one TrainingTimer at a
	 * time; the start time is the current wall-clock time in milliseconds.
	 */
	private void startTrainaingTimer() {
		endTrainningTimer();

		trainingStartTimeInMili = Calendar.getInstance().getTimeInMillis();
		trainingTimer = new TrainingTimer(trainingStartTimeInMili);
		trainingTimer.start();
	}

	private void endTrainningTimer() {
	    if(trainingTimer != null) {
            trainingTimer.stopp();
            trainingTimer = null;
        }
	}

	long trainingStartTimeInMili;
	public long getTrainingStartTimeInMili() {
		return trainingStartTimeInMili;
	}
	/**
	 * True from startTrainaingTimer until endTrainningTimer clears the field.
	 */
	public boolean isStartedTraining() {
	    return trainingTimer != null;
    }

	//////////////////////////////////////////////////////////////////////////////////////////////////////
	private class TrainingTimer extends Thread {
		private boolean bStop = false;

		long startTrainningTime;
		public TrainingTimer(long startTrainningTime) {
			this.startTrainningTime = startTrainningTime;
		}

		@Override
		public void run() {
			super.run();

			// The loop starts a new WorkOnTrainingTime about every 90 ms with the fixed start
			// time, which comes to roughly 11 works per second (1000 / 90).
			while(!bStop) {
			    Work work = new WorkOnTrainingTime(startTrainningTime);
			    work.start();

				try {
					sleep(90);
				} catch (InterruptedException e) {
				}
			}
		}

		/**
		 * Setting the flag ends the loop at its next check, and the interrupt cuts short any sleep
		 * in progress so the thread exits without waiting out the 90 ms.
		 */
		public void stopp() {
			bStop = true;
			interrupt();
		}
	}

}
