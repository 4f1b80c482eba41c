/*
 * Runs the teacher's assessment-preparation screen, showing one fragment slot per student
 * mannequin and swapping each slot's fragment as Bluetooth beacon work finishes. init fills the
 * mannequins array with a MannequinAssessmentPrepareFragment per user. onStart registers one
 * listener with all seven beacon workers and switches slots of trained users to
 * MannequinOverallFragment; onStop removes the listener. The listener moves a slot to a connecting
 * view when a beacon check stops, and to an examination view when the device is ready. The
 * mannequins array is the shared state: each swap overwrites its entry, so later lookups by user
 * id or MAC find the current fragment.
 */
package com.quanezo.brayden.ui.teacher.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.workers.WorkerBeacon1;
import com.quanezo.brayden.framework.workers.WorkerBeacon2;
import com.quanezo.brayden.framework.workers.WorkerBeacon3;
import com.quanezo.brayden.framework.workers.WorkerBeacon4;
import com.quanezo.brayden.framework.workers.WorkerBeacon5;
import com.quanezo.brayden.framework.workers.WorkerBeacon6;
import com.quanezo.brayden.framework.works.mannequin.WorkStateDeviceReadyWithAnimation;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AssessmentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.GridBeaconsFragment;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;
import com.quanezo.brayden.ui.teacher.views.MannequinAssessmentPrepareFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinConnectingFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinExaminationFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinOverallFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class TeacherAssessmentPrepareActivity extends MoaMoaBaseActivity implements AssessmentMode {
	/**
	 * Handler() binds to the looper of the thread that constructs the activity, and it is handed
	 * to every worker along with the listener.
	 */
	private Handler handler = new Handler();
	BaseMannequin mannequin1, mannequin2, mannequin3, mannequin4, mannequin5, mannequin6;
	/**
	 * Entry i always belongs to container "mannequin_container" + (i + 1) and to user i of
	 * UserInfoMgr's list.
	 */
	BaseMannequin mannequins[];
	View fragment_place_listBeacons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_assessment_prepare_activity);
		init();
	}

	private void init() {
		// add mannequin views
		final UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();

		// The user list must hold at least COUNT_MANNEQUINS entries, or listUserInfo.get(i) throws
		// IndexOutOfBoundsException.
		mannequins = new BaseMannequin[BraydenUtils.COUNT_MANNEQUINS];
		int containerId;
		for (int i = 0; i < mannequins.length; ++i) {
			mannequins[i] = new MannequinAssessmentPrepareFragment();
			// Resolves the container id by resource name, for example i = 0 looks up
			// mannequin_container1; getIdentifier returns 0 when no such id exists.
			containerId = getResources().getIdentifier("mannequin_container" + (i + 1), "id", getPackageName());
			mannequins[i].setContainerId(containerId);
			
			UserInfo userInfo = listUserInfo.get(i);
			mannequins[i].setUserInfo(userInfo);
		
			replaceFragment(containerId, mannequins[i]);
		}

		fragment_place_listBeacons = findViewById(R.id.fragment_place_listBeacons);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration happens on every start and is paired with removal in onStop, so a stopped
		// activity gets no beacon callbacks.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon1.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon2.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon3.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon4.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon5.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon6.getInstance().addListener(mBeaconWorkResultListener, handler);
		
		// replace to trained image if user is trained
		for (int i =0 ; i < mannequins.length ; ++i) {
			BaseMannequin mannequin = mannequins[i];
			UserInfo tempUserInfo = mannequin.getUserInfo();
			if( (mannequin instanceof MannequinAssessmentPrepareFragment) && tempUserInfo.isTrained() ) {
				BaseMannequin next = new MannequinOverallFragment();
				// The replacement takes over the old fragment's properties; later lookups depend
				// on its getContainerId() and getUserInfo().
				next.copyProperties(mannequin);
				replaceFragment( mannequin.getContainerId(), next );
				mannequins[i] = next;
			}
		}
		
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		// If no student mannequin is connected, the confirm button sends the teacher back to the
		// connect screen and closes this one.
		boolean allDisconneted = userInfoMgr.isAllStudentManaequinDisconnect();
		if(allDisconneted) {
			PopupConfirm popup= new PopupConfirm(getContext(), getString(R.string.popup_confirm), getString(R.string.confirm_all_mannekin_is_disconnected), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					gotoActivity(TeacherConnectMannequinActivity.class);
					finish();
				}
			});
			popup.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon1.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon2.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon3.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon4.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon5.getInstance().removeListener(mBeaconWorkResultListener);
		WorkerBeacon6.getInstance().removeListener(mBeaconWorkResultListener);
	}
	
	@Override
	public void goNext() {		
	}
	
	@Override
	public void onBackPressed() {
		// The first back press only closes the beacon grid overlay; the activity finishes only
		// when the overlay is not shown.
		if(fragment_place_listBeacons.isShown()) {
			fragment_place_listBeacons.setVisibility(View.GONE);
		} else {
			finish();
		}
	}
	
	/**
	 * Each call builds a fresh GridBeaconsFragment for the given user and replaces whatever grid
	 * the overlay held.
	 */
	public void showGridBeaconsFragment(UserInfo userInfo) {
		fragment_place_listBeacons.setVisibility(View.VISIBLE);
		Fragment fragment = new GridBeaconsFragment(userInfo); 
		replaceFragment( R.id.fragment_place_listBeacons , fragment );
	}
	
	public void hideGridBeaconsFragment(UserInfo userInfo) {
		fragment_place_listBeacons.setVisibility(View.GONE);
	}
	

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Only the Stop state is handled; any other state of any work is ignored.
			if (state == WorkState.Stop) {
				if (work instanceof WorkCheckedBeacon) {
					WorkCheckedBeacon theWork = (WorkCheckedBeacon) work;
					ExtendedBluetoothDevice exDevice = theWork.getDevice();
					
					// A beacon result for a user with no slot is dropped.
					final BaseMannequin mannequin = getMannequinByUserId(theWork.getUserInfo());
					if (mannequin == null) {
						return;
					}
									
					// The device and its MAC are saved on the slot's user first, because
					// replaceFragmentAndCopyProperties finds the slot by that MAC.
					mannequin.getUserInfo().setDevice(exDevice);
					mannequin.getUserInfo().setMac( exDevice.getAddress() );
					
					final String address = mannequin.getUserInfo().getMac();				
					replaceFragmentAndCopyProperties(address, new MannequinConnectingFragment());
					fragment_place_listBeacons.setVisibility( View.INVISIBLE);
				} 

				// Ready-with-animation work that is also a WorkStartBond is excluded, so only the
				// plain ready state moves a slot to examination.
				if (!(work instanceof WorkStartBond) && work instanceof WorkStateDeviceReadyWithAnimation) {
					WorkStateDeviceReadyWithAnimation theWork = (WorkStateDeviceReadyWithAnimation) work;			
					replaceFragmentAndCopyProperties (theWork.getUserInfo().getMac(), new MannequinExaminationFragment() );

					// The Next button appears once any mannequin reaches the examination view.
					getBottomToolBar().setNextVisible(View.VISIBLE);
				} 
			}
		}

	};

	
	
	/**
	 * Swaps the fragment of the first slot whose user MAC equals address and stores it back in the
	 * array; with no match nothing changes. address must be non-null because equals is called on
	 * it, while a null MAC on a slot simply never matches.
	 */
	private void replaceFragmentAndCopyProperties(final String address, BaseMannequin fragment) {
		for (int i = 0; i < mannequins.length; ++i) {
			BaseMannequin baseMannequin = mannequins[i];
			UserInfo userInfo = baseMannequin.getUserInfo();
			if (address.equals(userInfo.getMac() )) {
				fragment.copyProperties(baseMannequin);
				int containerId = baseMannequin.getContainerId();
				replaceFragment(containerId, fragment);
				mannequins[i] = fragment;
				break;
			}
		}
	}

	/**
	 * Returns the first slot whose user id matches, or null when none does.
	 */
	private BaseMannequin getMannequinByUserId(UserInfo _userInfo) {
		BaseMannequin ret = null;
		for (int i = 0; i < mannequins.length; ++i) {
			BaseMannequin baseMannequin = mannequins[i];
			UserInfo userInfo = baseMannequin.getUserInfo();
			if (userInfo.getUserId() == _userInfo.getUserId() ) {
				ret = baseMannequin;
				break;
			}
		}
		
		return ret;
	}

}
