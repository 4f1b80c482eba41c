/*
 * Lists nearby Bluetooth beacons so that a band can be registered to one user. The user comes from
 * the userId intent extra, with a fallback to the own profile when no listed user has that id.
 * onStart adds a listener to the beacon worker and starts a scan, and each WorkScanBeacon that
 * stops hands its device to the adapter. Pulling down rescans and schedules a stop three seconds
 * later, which ends the refresh indicator. Pulling up starts a scan and ends the indicator at
 * once.
 */
package com.quanezo.brayden.ui.intro.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.intro.adapters.RegistBandListAdapter;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class RegistBandActivity extends MoaMoaBaseActivity implements AppRoot {

    public static final int RESULT_REGISTBAND = 1;
    /**
     * Names the int extra that init reads to pick the user.
     */
    public static final String REQUEST_USER_ID = "userId";
    private static final String TAG = RegistBandActivity.class.getSimpleName();
    private PullToRefreshListView listView;
    private RegistBandListAdapter listAdapter;
    private UserInfo userInfo;
    private Handler handler = new Handler();

    private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if(state == WorkState.Stop) {

                if (work instanceof WorkStopScan) {
                    if (state == WorkState.Stop){
                        // A stopped WorkStopScan ends the pull-to-refresh indicator, whichever
                        // path asked for the stop.
                        listView.onRefreshComplete();
                    }

                } else if (work instanceof WorkScanBeacon) {
                    if (state == WorkState.Stop) {
                        WorkScanBeacon theWork = (WorkScanBeacon) work;
                        ExtendedBluetoothDevice exDevice = theWork.getDevice();
                        // Every reported device goes to the adapter through addOrUpdateDevice as
                        // it arrives.
                        listAdapter.addOrUpdateDevice(exDevice);
                    }
                }
            }
        }
    };

    /**
     * Posted by the pull-down refresh to end the scan after its delay. It also ends the indicator
     * itself, besides the listener doing so when WorkStopScan stops.
     */
    Runnable runnableStopScan = new Runnable() {

        @Override
        public void run() {
            new WorkStopScan().start();
            listView.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_band_activity);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
        // A scan starts every time the activity becomes visible, after the listener is in place to
        // receive its devices.
        new WorkStartScan().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
    }

    private void init() {
        UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
        // A missing extra gives -1; when no listed user has the requested id, userInfo falls back
        // to getMyProfile().
        final int userId = getIntent().getIntExtra(REQUEST_USER_ID, -1);
        userInfo = userInfoMgr.getUserInfoByUserId(userId);
        if(userInfo == null){
            MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(getContext());
            userInfo = myProfileMgr.getMyProfile();
        }

        // The fallback profile may carry a different id from the one requested; the mismatch is
        // only logged, and the screen goes on with that profile.
        if (userInfo.getUserId() != userId) {
            Log.e(TAG, "Error invalid userId");
        }

        listAdapter = new RegistBandListAdapter(this, userInfo);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables the pull-down and pull-up gestures, which map to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new WorkStartScan().start();
                // The stop is posted 3000 ms after the scan starts, so a pull-down scans for about
                // three seconds.
                handler.postDelayed(runnableStopScan, 3000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new WorkStartScan().start();
                // The indicator ends immediately, so a pull-up starts a scan with no stop
                // scheduled here.
                listView.onRefreshComplete();
            }
        });
    }

}
