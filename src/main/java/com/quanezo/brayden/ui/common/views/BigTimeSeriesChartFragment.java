/*
 * Shows the user's session as a time-series chart of compressions, compression speed, breaths and
 * AED events, with calibration and compression-rate limits as text. onStart takes UserInfo from
 * the host MoaMoaBaseActivity, registers the listener on its worker report, and starts four
 * queries. It then fills the text views from the MannequinCalibration stored for the user's MAC
 * and from Setting. Each finished query replaces its matching list and pushes it to
 * TimeSeriesChartView. The listener is removed in onStop through the userInfo set in onStart.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAED;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectBreatheUp;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureDown;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectTotalTrainingTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class BigTimeSeriesChartFragment extends Fragment {

	private final String TAG = BigTimeSeriesChartFragment.class.getSimpleName();
	
	View rootView;
	Handler handler = new Handler();
	/**
	 * The fragment owns these lists. Each one is cleared and refilled on every matching result, so
	 * the chart only ever holds the latest query's rows.
	 */
	private ArrayList<ResparationData> arrayPressureDown = new ArrayList<ResparationData>();
	private ArrayList<ResparationData> arrayBreatheUp = new ArrayList<ResparationData>();
	
	// 압박 속도 그래프의 차트를 그리기 위한 데이터
	private ArrayList<ResparationData> arraySpeedOfPressure = new ArrayList<ResparationData>();
	
	// AED 데이터
	private ArrayList<AEDData> arrayAed = new ArrayList<AEDData>();
	
	TimeSeriesChartView time_series_chart;

	UserInfo userInfo;
	TextView tv_r_x;
	TextView tv_r_y;
	TextView tv_c_x;
	TextView tv_c_y;
	TextView tv_c_rate_slow;
	TextView tv_c_rate_fast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.big_time_series_chart_fragment, container, false);
		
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
		
		// The listener is registered first, so these four results have a receiver.
		new WorkSelectTotalTrainingTime(userInfo).start();
		new WorkSelectPressureDown(userInfo).start();
		new WorkSelectBreatheUp(userInfo).start();
		new WorkSelectAED(userInfo).start();

		String address = userInfo.getMac();
		// Calibration is looked up by the user's MAC address. The manager instance is also
		// obtained for that address.
		MannequinCalibrationMgr dbLodMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
		MannequinCalibration mannequinCalibration = dbLodMgr.getMannequinCalibration(address);

		Setting setting = Setting.getInstance(From.FROM_AUTO);

		// The r values are converted with getMlFromAmountOfBreathe for breath volume. The comp
		// values below go through getCmFromDepthOfPressure for depth.
		tv_r_x.setText(String.valueOf(BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrXml())));
		tv_r_y.setText(String.valueOf(BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrYml())));

		tv_c_x.setText(String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompXmm())));
		tv_c_y.setText(String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompYmm())));

		// The int casts truncate, so a rate of 100.9 is shown as "100".
		tv_c_rate_slow.setText(String.valueOf((int)setting.getSlowCRate()));
		tv_c_rate_fast.setText(String.valueOf((int)setting.getFastCRate()));
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
		userInfo.getWorkerReport().removeListener(workerResultListener);
	}

	private void init() {
		// init only binds views. The text is filled in onStart because it needs userInfo from the
		// activity.
		time_series_chart = (TimeSeriesChartView) rootView.findViewById(R.id.time_series_chart);

		tv_r_x = (TextView) rootView.findViewById(R.id.tv_r_x);
		tv_r_y = (TextView) rootView.findViewById(R.id.tv_r_y);
		tv_c_x = (TextView) rootView.findViewById(R.id.tv_c_x);
		tv_c_y = (TextView) rootView.findViewById(R.id.tv_c_y);
		tv_c_rate_slow = (TextView) rootView.findViewById(R.id.tv_c_rate_slow);
		tv_c_rate_fast = (TextView) rootView.findViewById(R.id.tv_c_rate_fast);
		
		update();
	}

	private void update() {
		
	}

	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state==WorkState.Stop) {
				if (work instanceof WorkSelectPressureDown) {
					WorkSelectPressureDown theWork = (WorkSelectPressureDown)work;
					
					arrayPressureDown.clear();
					arrayPressureDown.addAll(theWork.getArrayPressure());

					// The same pressure rows are copied into a second list so the depth series and
					// the speed series each get their own list.
					arraySpeedOfPressure.clear();
					arraySpeedOfPressure.addAll(theWork.getArrayPressure());

					time_series_chart.updatePressure(arrayPressureDown);
					time_series_chart.updateSpeedOfPressure(arraySpeedOfPressure);

				} else if (work instanceof WorkSelectBreatheUp) {
					WorkSelectBreatheUp theWork = (WorkSelectBreatheUp)work;
					
					arrayBreatheUp.clear();
					arrayBreatheUp.addAll(theWork.getArrayBreathe());
					time_series_chart.updateBreathe(arrayBreatheUp);

				} else if (work instanceof WorkSelectAED) {
					WorkSelectAED theWork = (WorkSelectAED)work;
					
					arrayAed.clear();
					arrayAed.addAll(theWork.getArrayAed());
					time_series_chart.updateAed(arrayAed);
					
				} else if (work instanceof WorkSelectTotalTrainingTime) {
					WorkSelectTotalTrainingTime theWork = (WorkSelectTotalTrainingTime)work;
					long totalTrainingTime = theWork.getTotalTrainingTime();
					// The total training time from this query is passed straight to the chart.
					time_series_chart.setTotalTrainingTime(totalTrainingTime);
				}
			}
		}
	};
}
