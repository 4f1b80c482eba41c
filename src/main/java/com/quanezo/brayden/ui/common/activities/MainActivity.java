/*
 * Main menu screen that, on creation, obtains the database manager and starts a beacon scan work.
 * While the activity is started it listens for beacon worker results. When a WorkStateDeviceReady
 * stops, it starts ten UART sends of "a" to that device's address, each followed by a beacon sleep
 * work.
 */
package com.quanezo.brayden.ui.common.activities;

import android.os.Bundle;
import android.os.Handler;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkScanBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkSendUart;
import com.quanezo.brayden.framework.works.nordic.WorkSleepForBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartScan;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.braydenpro.R;

public class MainActivity extends MoaMoaBaseActivity {
	/**
	 * Created while the activity is constructed on the UI thread, so it is bound to the main
	 * looper. It is handed to the beacon worker together with the listener.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_main_menu_fragment);

		init();
		viewContent();
	}

	private void init() {
		DbManager databaseMgr = DbManager.getInstance(MoaMoaApplication.getContext(), 0);
		new WorkStartScan().start();
	}

	public void viewContent() {
	}
	
	/**
	 * Only works that have reached the Stop state are handled; every other state is ignored.
	 */
	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {
				if (work instanceof WorkScanBeacon) {
					WorkScanBeacon beacon = (WorkScanBeacon) work;
				} else if (work instanceof WorkStateDeviceReady) {
					WorkStateDeviceReady theWork = (WorkStateDeviceReady) work;
					String address = theWork.getAddress();
					
					// Starts twenty works in alternating order, send then sleep, for the address
					// reported by the ready device.
					for (int i = 0; i < 10; i++) {
						new WorkSendUart(address, "a").start();
						new WorkSleepForBeacon().start();
					}
				}
			}
		}
	};
	
	
	/**
	 * Paired with onStop, so the listener is attached only while the activity is started and gets
	 * no results after it leaves the screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// register a worker's listener
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// remove a worker's listener
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
	}
}
