/*
 * Lists nearby Bluetooth beacons for registration. While started, it listens to the WorkerBeacon
 * singleton, starts a scan and schedules runnableStopScan to end it after SCAN_TIMER. Each stopped
 * WorkScanBeacon hands one device to the RegistBandListAdapter, which adds or updates that device.
 * When the timer fires, the scan stops, the refresh indicator clears and the rescan button
 * appears. Pressing that button swaps in a new adapter, hides the button and runs another timed
 * scan. onStop unregisters the listener, stops scanning and cancels any pending timer.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkScanBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartScan;
import com.quanezo.brayden.framework.works.nordic.WorkStopScan;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.intro.adapters.RegistBandListAdapter;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class GridBeaconsFragment extends Fragment {
	public final String TAG = GridBeaconsFragment.class.getSimpleName();


	private Handler handler = new Handler();
	private RegistBandListAdapter listAdapter;
	private PullToRefreshListView listView;
	
	/**
	 * Scan length in milliseconds, the unit postDelayed takes, so each timed scan lasts 2000 ms,
	 * that is 2 seconds.
	 */
	int SCAN_TIMER = 2000;

	private UserInfo userInfo;
	View rootView;
	View btnRescan;

	/**
	 * With this constructor userInfo stays null, and that null goes to every RegistBandListAdapter
	 * made here. The framework also recreates fragments through this no-argument constructor.
	 */
	public GridBeaconsFragment() {
		super();
	}

	public GridBeaconsFragment(UserInfo userInfo) {
		super();
		this.userInfo = userInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.regist_band_activity,
				container, false);
		init();
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// The listener is added before the scan starts, so results from the first scan reach the
		// adapter.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
		new WorkStartScan().start();

		// Ends this scan after SCAN_TIMER; runnableStopScan then shows the rescan button.
		handler.postDelayed(runnableStopScan, SCAN_TIMER);
	}
	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
		new WorkStopScan().start();
		// Cancelling the pending stop keeps runnableStopScan from touching listView and btnRescan
		// after the fragment has stopped.
		handler.removeCallbacks(runnableStopScan);
	}
	private void init() {
		listAdapter = new RegistBandListAdapter(getActivity(), userInfo);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// With the mode DISABLED the user cannot pull the list, so the two refresh callbacks below
		// fire only if the mode is changed.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new WorkStartScan().start();

				handler.postDelayed(runnableStopScan, SCAN_TIMER);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new WorkStartScan().start();

				handler.postDelayed(runnableStopScan, SCAN_TIMER);
			}

		});
		btnRescan = rootView.findViewById(R.id.btnRescan);
		btnRescan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the swap the list shows only what the new adapter holds, and later scan
				// results reach it through the listAdapter field.
				listAdapter = new RegistBandListAdapter(getActivity(), userInfo);
				listView.setAdapter(listAdapter);
				// An invisible button receives no clicks, so it cannot be pressed again until
				// runnableStopScan shows it at the end of this scan.
				btnRescan.setVisibility(View.INVISIBLE);
				new WorkStartScan().start();
				handler.postDelayed(runnableStopScan, SCAN_TIMER);
			}
		});
		// Starts hidden; the first timed scan from onStart reveals it after SCAN_TIMER.
		btnRescan.setVisibility(View.INVISIBLE);
	}

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if(state ==WorkState.Stop){
				// A finished WorkStopScan clears the pull-to-refresh indicator.
				if(work instanceof WorkStopScan){
					if(state == WorkState.Stop){
						listView.onRefreshComplete();
					}
				}else if(work instanceof WorkScanBeacon){
					if(state== WorkState.Stop){
						// Each finished WorkScanBeacon carries one discovered device, which
						// addOrUpdateDevice merges into the list.
						WorkScanBeacon theWork = (WorkScanBeacon)work;
						ExtendedBluetoothDevice exDevice = theWork.getDevice();
						listAdapter.addOrUpdateDevice(exDevice);
					}
				}
			}
		}
	};
	/**
	 * Ends a timed scan: it stops scanning, clears the refresh indicator and offers the rescan
	 * button.
	 */
	Runnable runnableStopScan = new Runnable() {
		@Override
		public void run() {
			new WorkStopScan().start();
			listView.onRefreshComplete();
			btnRescan.setVisibility(View.VISIBLE);
		}
	};
}
