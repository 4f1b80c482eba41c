/*
 * Lets a student pick a mannequin and moves on once one is chosen or found. While the beacon grid
 * is hidden, the activity scans in the background between onStart and onStop and listens to
 * WorkerBeacon. A scanned device whose address equals the MAC saved in MyProfileMgr is taken at
 * once. Tapping the search button stops that scan and shows GridBeaconsFragment, and finished
 * beacon check works come back through the same listener. Each outcome stores the device in
 * MyProfileMgr, then opens the connecting or the safety upgrade activity and finishes this one.
 */
package com.quanezo.brayden.ui.student.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedDfuSafetyBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkScanBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartScan;
import com.quanezo.brayden.framework.works.nordic.WorkStopScan;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.views.GridBeaconsFragment;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class StudentConnectMannequinActivity extends MoaMoaBaseActivity implements
        StudentMode {

    private Handler handler = new Handler();
    /**
     * Container for the beacon grid; whether it is shown decides if this activity runs its own
     * scan and reacts to scan results.
     */
    View fragment_place_listBeacons;

    /**
     * Set on the first address match so later scan results for the same device do not open the
     * connecting screen twice.
     */
    boolean connect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_connect_mannequin_activity);

        init();
    }

    private void init() {
        fragment_place_listBeacons = findViewById(R.id.fragment_place_listBeacons);

        View btnSearchMannquin = findViewById(R.id.btnSearchMannquin);
        btnSearchMannquin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The background scan is stopped before the grid is shown.
                WorkStopScan workStopScan = new WorkStopScan();
                workStopScan.start();

                MyProfileMgr mfMgr = MyProfileMgr.getInstance(getContext());

                fragment_place_listBeacons.setVisibility(View.VISIBLE);
                Fragment fragment = new GridBeaconsFragment(mfMgr.getMyProfile());

                replaceFragment(R.id.fragment_place_listBeacons, fragment);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are delivered with this activity's handler; the matching removeListener in
        // onStop keeps a stopped activity from reacting.
        WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
        // The scan is started only while the grid is hidden, and onStop stops it under the same
        // condition.
        if (!fragment_place_listBeacons.isShown()) {
            WorkStartScan workStartScan = new WorkStartScan();
            workStartScan.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
        if (!fragment_place_listBeacons.isShown()) {
            WorkStopScan workStopScan = new WorkStopScan();
            workStopScan.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first only hides the grid; a press while it is hidden leaves the activity.
        if (fragment_place_listBeacons.isShown()) {
            fragment_place_listBeacons.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // Only request code 1 with RESULT_OK leads on, to the connecting activity; other results
        // are ignored.
        switch (requestCode) {
            case 1: {
                gotoActivity(StudentConnectMannequinConnectingActivity.class);

                break;
            }
            default:
                break;
        }
    }

    private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            // Only finished works count. A finished WorkCheckedBeacon leads to the connecting
            // activity and a finished WorkCheckedDfuSafetyBeacon to the safety upgrade activity;
            // both first save the work's device and its address.
            if (state == WorkerResultListener.WorkState.Stop) {
                if (work instanceof WorkCheckedBeacon) {
                    WorkCheckedBeacon theWork = (WorkCheckedBeacon) work;
                    ExtendedBluetoothDevice exDevice = theWork.getDevice();
                    MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
                    myProfileMgr.setDevice(exDevice);
                    myProfileMgr.setMac(exDevice.getAddress());
                    gotoActivity(StudentConnectMannequinConnectingActivity.class);
                    finish();
				}
                if (work instanceof WorkCheckedDfuSafetyBeacon) {
                    WorkCheckedDfuSafetyBeacon theWork = (WorkCheckedDfuSafetyBeacon) work;
                    ExtendedBluetoothDevice exDevice = theWork.getDevice();
                    MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
                    myProfileMgr.setDevice(exDevice);
                    myProfileMgr.setMac(exDevice.getAddress());
                    gotoActivity(StudentConnectMannequinUpgradeSafetyActivity.class);
                    finish();
                }
				// Scan results are acted on only while the grid is hidden.
				if (!fragment_place_listBeacons.isShown()) {
					if (work instanceof WorkScanBeacon) {

						if (fragment_place_listBeacons.isShown()) return;
						WorkScanBeacon theWork = (WorkScanBeacon) work;
						ExtendedBluetoothDevice exDevice = theWork.getDevice();
						MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();

						String address = myProfileMgr.getMac();

						// A scanned device is taken only if its address equals the MAC already
						// stored in MyProfileMgr; the listener is then removed and the scan
						// stopped before moving on.
						if (exDevice.getAddress().equals(address)) {
							if (connect == true) return;
							connect = true;
							WorkerBeacon.getInstance().removeListener(
									mBeaconWorkResultListener);

							WorkStopScan workStopScan = new WorkStopScan();
							workStopScan.start();

							myProfileMgr.setDevice(exDevice);
							gotoActivity(StudentConnectMannequinConnectingActivity.class);
							finish();
						}
					}
				}
            }
        }
    };
}
