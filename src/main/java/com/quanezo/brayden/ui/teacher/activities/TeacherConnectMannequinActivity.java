/*
 * Drives the teacher's mannequin-connection screen, with one fragment slot per student that moves
 * through search, connecting, update and examination views as Bluetooth work finishes. onCreate
 * reloads the user list, builds a MannequinSearchFragment per slot and shows a turn-on prompt. The
 * listener, registered with the seven beacon workers from onStart to onStop, swaps slot fragments
 * when a beacon, a firmware-safety beacon or a ready device is reported. It also re-evaluates the
 * Next button after disconnects, status reports and mannequin updates. update() derives Next's
 * visibility from the connection state and from which fragment type each entry of the shared
 * mannequins array holds. goNext confirms before moving on to the main menu.
 */
package com.quanezo.brayden.ui.teacher.activities;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinStatusReport;
import com.quanezo.brayden.framework.works.mannequin.WorkStateDeviceReadyWithAnimation;
import com.quanezo.brayden.framework.works.mannequin.ui.WorkMannequinUpdate;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkCheckedDfuSafetyBeacon;
import com.quanezo.brayden.framework.works.nordic.WorkStartBond;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.MonitoringMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.GridBeaconsFragment;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;
import com.quanezo.brayden.ui.teacher.views.MannequinConnectingFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinExaminationFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinSearchFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinUpdateFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinUpdateSafetyFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class TeacherConnectMannequinActivity extends MoaMoaBaseActivity implements MonitoringMode {
	private Handler handler = new Handler();
	BaseMannequin mannequin1, mannequin2, mannequin3, mannequin4, mannequin5, mannequin6;
	/**
	 * Entry i always belongs to container "mannequin_container" + (i + 1) and to user i of the
	 * reloaded user list.
	 */
	BaseMannequin mannequins[];	
	View fragment_place_listBeacons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The reload must happen before init, because init reads UserInfoMgr's list to assign a
		// user to each slot.
		initUserList();		
		setContentView(R.layout.teacher_connect_mannequin_activity);
		init();
		
		// The prompt has no click listener and is shown on every creation of the activity.
		PopupConfirm popup= new PopupConfirm(getContext(), "", getString(R.string.popup_turn_on), null );
		popup.show();
	}
	
	
	private void initUserList() {
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		userInfoMgr.reload();
	}
	
	private void init() {		
		// add mannequin views
		final UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();

		mannequins = new BaseMannequin[BraydenUtils.COUNT_MANNEQUINS];
		int containerId;
		for (int i = 0; i < mannequins.length; ++i) {
			mannequins[i] = new MannequinSearchFragment();
			// For example, i = 0 resolves mannequin_container1; a missing name yields id 0.
			containerId = getResources().getIdentifier("mannequin_container" + (i + 1), "id", getPackageName());
			mannequins[i].setContainerId(containerId);
			
			// Requires at least COUNT_MANNEQUINS users in the list, otherwise get(i) throws.
			UserInfo userInfo = listUserInfo.get(i);
			mannequins[i].setUserInfo(userInfo);
		
			replaceFragment(containerId, mannequins[i]);
		}
		
		fragment_place_listBeacons = findViewById(R.id.fragment_place_listBeacons);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is registered for as long as the activity is started and removed again in
		// onStop.
		WorkerBeacon.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon1.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon2.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon3.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon4.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon5.getInstance().addListener(mBeaconWorkResultListener, handler);
		WorkerBeacon6.getInstance().addListener(mBeaconWorkResultListener, handler);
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
		PopupConfirmCancel popup= new PopupConfirmCancel(getContext(), getString(R.string.confirm_title), getString(R.string.popup_is_all_manequin_connected), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button leaves for the main menu; cancelling keeps the teacher
				// on this screen.
				if( which == DialogInterface.BUTTON_POSITIVE) {
					gotoActivity(MainMenuActivity.class);
					finish();
				}
				
			}
		});
		popup.show();	
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes this activity; it only hides the beacon grid overlay when that
		// overlay is visible.
		if(fragment_place_listBeacons.isShown()) {
			fragment_place_listBeacons.setVisibility(View.GONE);	
		}
	}
	
	
	/**
	 * Each call builds a new grid for the given user, replacing any grid already in the overlay.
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
			if (state == WorkState.Stop) {
				// beacon find
				if (work instanceof WorkCheckedBeacon) {
					WorkCheckedBeacon theWork = (WorkCheckedBeacon) work;
					ExtendedBluetoothDevice exDevice = theWork.getDevice();
					
					// Results for a user with no slot are ignored.
					final BaseMannequin mannequin = getMannequinByUserId(theWork.getUserInfo());
					if (mannequin == null) {
						return;
					}
									
					// The device and MAC are stored on the user first, because the fragment swap
					// below locates the slot by that MAC.
					mannequin.getUserInfo().setDevice(exDevice);
					mannequin.getUserInfo().setMac( exDevice.getAddress() );
					
					final String address = mannequin.getUserInfo().getMac();
				
					replaceFragmentAndCopyProperties(address, new MannequinConnectingFragment());
					fragment_place_listBeacons.setVisibility( View.INVISIBLE);
				} 
				
				// Software Update - beacon find
				if (work instanceof WorkCheckedDfuSafetyBeacon) {
					WorkCheckedDfuSafetyBeacon theWork = (WorkCheckedDfuSafetyBeacon) work;
					ExtendedBluetoothDevice exDevice = theWork.getDevice();
					
					final BaseMannequin mannequin = getMannequinByUserId(theWork.getUserInfo());
					if (mannequin == null) {
						return;
					}
										
					mannequin.getUserInfo().setDevice(exDevice);
					mannequin.getUserInfo().setMac( exDevice.getAddress() );
					
					final String address = mannequin.getUserInfo().getMac();
					replaceFragmentAndCopyProperties(address, new MannequinUpdateSafetyFragment());
					fragment_place_listBeacons.setVisibility( View.INVISIBLE);
				} 

				// device ready
				if (!(work instanceof WorkStartBond) && work instanceof WorkStateDeviceReadyWithAnimation) {
					WorkStateDeviceReadyWithAnimation theWork = (WorkStateDeviceReadyWithAnimation) work;			
					replaceFragmentAndCopyProperties (theWork.getUserInfo().getMac() , new MannequinExaminationFragment() );

					// update() runs after the swap, so it already sees the examination fragment in
					// the array and keeps Next hidden.
					update();
				}
				
				// disconnect occurred
				if (work instanceof WorkStateDisconnected) {
					if (state == WorkState.Stop) {
						update();
					}
				}	
				
		        // status response
		        if (work instanceof WorkRecvFromMannequinStatusReport) {
		              if (state == WorkState.Stop) {
		                  update();
		              }
		        }	     
		        
		        // Software Update
		        if (work instanceof WorkMannequinUpdate) {
		              WorkMannequinUpdate theWork = (WorkMannequinUpdate) work;
		              final BaseMannequin baseFragment = (BaseMannequin)theWork.getBaseMannequin();
		              update( baseFragment );		            	
		        }

			}
		}

	};

	/**
	 * Overwrites every entry whose container id matches without calling replaceFragment, so only
	 * the array changes and not the displayed fragment; then Next is recomputed.
	 */
	public void update(BaseMannequin baseMannequin) {
		for (int i = 0; i < mannequins.length; ++i) {
			BaseMannequin mannequin = mannequins[i];
			if (mannequin.getContainerId() == baseMannequin.getContainerId() ) {
				mannequins[i] = baseMannequin;
			}
		}
		
		update();		
	}
	
	/**
	 * First sets Next visible when at least one student mannequin is connected, then hides it if
	 * any slot is connecting, examining or updating. For example, with two mannequins connected
	 * and a third slot still a MannequinConnectingFragment, the first check shows Next and the
	 * second loop hides it again. The per-type loops must run after the connection check so they
	 * can override it.
	 */
	public void update() {		
		boolean isAllStudentManaequinDisconnect = UserInfoMgr.getInstance(getContext()).isAllStudentManaequinDisconnect();
		if(isAllStudentManaequinDisconnect) {
			getBottomToolBar().setNextVisible(View.INVISIBLE);
		} else {
			getBottomToolBar().setNextVisible(View.VISIBLE);
		}
		
		for( BaseMannequin mannequin : mannequins) {
			if( mannequin instanceof MannequinConnectingFragment ) {
				getBottomToolBar().setNextVisible(View.INVISIBLE);
			}
		}

		for( BaseMannequin mannequin : mannequins) {
			if( mannequin instanceof MannequinExaminationFragment ) {
				getBottomToolBar().setNextVisible(View.INVISIBLE);
			}
		}	
		
		for( BaseMannequin mannequin : mannequins) {
			if( mannequin instanceof MannequinUpdateFragment ) {
				getBottomToolBar().setNextVisible(View.INVISIBLE);
			}
		}	
		
		for( BaseMannequin mannequin : mannequins) {
			if( mannequin instanceof MannequinUpdateSafetyFragment ) {
				getBottomToolBar().setNextVisible(View.INVISIBLE);
			}
		}			
	}
	
	/**
	 * Replaces the fragment of the first slot whose user MAC equals address and records it in the
	 * array; nothing happens if no slot matches. address must be non-null, since equals is called
	 * on it.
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
	 * Returns the first slot whose user id equals that of _userInfo, or null when none matches.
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
}
