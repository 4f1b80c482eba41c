/*
 * A training result screen for history mode: it swaps in a history layout and holds EnvironmentMgr
 * in history mode from start to stop.
 */
package com.quanezo.brayden.ui.history.activities;

import com.quanezo.brayden.ui.common.activities.TrainingResultActivity;
import com.quanezo.brayden.ui.common.activities.identify.HistoryMode;
import com.quanezo.brayden.ui.common.scenarios.EnvironmentMgr;
import com.quanezo.braydenpro.R;

public class HistoryTrainingResultActivity extends TrainingResultActivity implements HistoryMode  {

	/**
	 * The requested layout id is ignored, and the history layout is always used.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// inflate
		super.setContentView(R.layout.history_training_result_activity);
	}
	
	
	@Override
	public void onStart(){
		EnvironmentMgr environmentMgr = EnvironmentMgr.getInstance();
		// History mode starts before the superclass's onStart runs and stops before its onStop
		// runs.
		environmentMgr.startHistoryMode();	

		super.onStart();
	}
	
	@Override
	public void onStop(){
		EnvironmentMgr environmentMgr = EnvironmentMgr.getInstance();
		environmentMgr.stopHistoryMode();

		super.onStop();
	}	
}
