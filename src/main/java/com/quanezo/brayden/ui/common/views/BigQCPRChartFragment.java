/*
 * Shows the QCPR result chart for the current user, with a QCPR/AED button pair that controls
 * whether the activity's aedAssessment view is visible. onStart reads UserInfo from the host,
 * which must be a MoaMoaBaseActivity because of the cast. It then registers the listener on that
 * user's worker report and starts the total-time and QCPR queries. Their results reach the
 * listener and are fed to QCPRChartView. userInfo is set only in onStart, and onStop removes the
 * listener through it.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureSamplingBetweenTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectQcpr;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectTotalTrainingTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class BigQCPRChartFragment extends Fragment {

	View rootView;
	CheckedTextView btnQcpr;
	CheckedTextView btnAed;
	View aedAssessment;
	QCPRChartView qcpr_chart;

	Handler handler = new Handler();
	/**
	 * This buffer is reused: it is cleared and refilled from each WorkSelectQcpr result before
	 * being passed to the chart.
	 */
	private ArrayList<QCPRData> arrayQCPRData = new ArrayList<QCPRData>();

	UserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_qcpr_chart_fragment, container, false);
		
		init();
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		update();
		
		MoaMoaBaseActivity moaMoaBaseActivity = (MoaMoaBaseActivity)getActivity();
		userInfo = moaMoaBaseActivity.getUserInfo();
		
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		
		// The listener is added before these works start, so their results have a receiver.
		new WorkSelectTotalTrainingTime(userInfo).start();
		new WorkSelectQcpr(userInfo).start();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}

	private void init() {
		btnQcpr = (CheckedTextView) rootView.findViewById(R.id.btnQcpr);
		btnQcpr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the unchecked button toggles both buttons, which keeps them in opposite
				// states as long as they start that way. Clicking the button that is already
				// checked does nothing.
				if (!btnQcpr.isChecked()) {
					btnQcpr.toggle();
					btnAed.toggle();

					update();
				}
			}
		});
		
		btnAed = (CheckedTextView) rootView.findViewById(R.id.btnAed);
		btnAed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!btnAed.isChecked()) {
					btnQcpr.toggle();
					btnAed.toggle();

					update();
				}
			}
		});
		
		qcpr_chart = (QCPRChartView) rootView.findViewById(R.id.qcpr_chart);
		
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);

		// In assessment mode, AED starts selected. Otherwise the QCPR button cannot be clicked and
		// the AED button is hidden, so the pair cannot change.
		if (mainMenu.isAssessment()) {
			
			btnQcpr.setChecked(false);
			btnAed.setChecked(true);
		} else {

			btnQcpr.setClickable(false);
			btnAed.setVisibility(View.GONE);
		}
		
		update();
	}
	
	private void update() {
		// 처음 시작할때는 null이기에 분명히 생싱되었을 시점인 update()에서 로딩
		if (aedAssessment == null) {
			// The lookup goes through the activity, not rootView, and is repeated on each call
			// until it finds the view. If the view is never found, the visibility step is skipped.
			aedAssessment = getActivity().findViewById(R.id.aedAssessment);	
		}
		
		
		if (aedAssessment != null) {
			if (btnAed.isChecked()) {
				aedAssessment.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the view's layout space when QCPR is selected.
				aedAssessment.setVisibility(View.INVISIBLE);
			}
		}
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state==WorkState.Stop) {
				if (work instanceof WorkSelectQcpr) {
					WorkSelectQcpr theWork = (WorkSelectQcpr)work;
					
					arrayQCPRData.clear();
					arrayQCPRData.addAll(theWork.getListQCPRData());
					qcpr_chart.update(arrayQCPRData);
				
				} else if (work instanceof WorkSelectTotalTrainingTime) {
					WorkSelectTotalTrainingTime theWork = (WorkSelectTotalTrainingTime)work;
					long totalTrainingTime = theWork.getTotalTrainingTime();

					qcpr_chart.setTotalTrainingTime(totalTrainingTime);
				
				} else if (work instanceof WorkSelectPressureSamplingBetweenTime) {
					WorkSelectPressureSamplingBetweenTime theWork = (WorkSelectPressureSamplingBetweenTime)work;
					long startTime = theWork.getStartTime();
					long endTime = theWork.getEndTime();

					qcpr_chart.setBetweenScaled(startTime, endTime);
				}
			}
		}
	};

}
