/*
 * Drives firmware updates (DFU) of the mannequins through the Nordic DFU library. A single shared
 * instance registers one progress listener when it is built. Each library callback looks up the
 * UserInfo for the reported device address through UserInfoMgr and starts a Work carrying a status
 * message, a percentage, completion or an error. Callbacks for an unknown address are dropped.
 * startDFU and startDFUSafetyMode mark the UserInfo and hand the update to a background thread,
 * while the static helpers decide whether an update is needed and which service class serves a
 * device id.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.util.Log;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.works.dfu.WorkDfuComplete;
import com.quanezo.brayden.framework.works.dfu.WorkDfuError;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgress;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgressMessage;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService1;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService2;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService3;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService4;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService5;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService6;

/**
 * 펌웨어 다운로드 관련 DFU 모듈을 관리한다.
 *
 */
public class DfuMgr {
	private static String TAG = DfuMgr.class.getSimpleName();
	
	private static DfuMgr instance = null;
	private Context context;
	
	/**
	 * The stage callbacks all go through sendWorkProgress, which turns each stage into a
	 * progress-message work for the matching UserInfo.
	 */
	private DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {

		@Override
		public void onDeviceConnecting(final String deviceAddress) {
			sendWorkProgress(deviceAddress, context.getString(R.string.dfu_status_connecting));
		}

		@Override
		public void onDfuProcessStarting(final String deviceAddress) {
			sendWorkProgress(deviceAddress, context.getString(R.string.dfu_status_starting));
		}

		/**
		 * DFU 모드로 변경할 것이라는 Callback 이다.
		 * 
		 * @param deviceAddress
		 * 기기의 맥주소
		 */
		@Override
		public void onEnablingDfuMode(final String deviceAddress) {
			sendWorkProgress(deviceAddress, context.getString(R.string.dfu_status_switching_to_dfu));
		}

		@Override
		public void onFirmwareValidating(final String deviceAddress) {
			sendWorkProgress(deviceAddress, context.getString(R.string.dfu_status_validating));
		}

		@Override
		public void onDeviceDisconnecting(final String deviceAddress) {
			sendWorkProgress(deviceAddress, context.getString(R.string.dfu_status_disconnecting));
		}

		@Override
		public void onDfuCompleted(String deviceAddress) {
			Context context = MoaMoaApplication.getContext();
			UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
			
			//	주어진 맥주소로 UserInfo를 찾는다.
			UserInfo userInfo = userInfoMgr.getUserInfoForDFU(deviceAddress);
			if(userInfo != null) {
				String message = context.getString(R.string.dfu_status_completed);
				new WorkDfuComplete(userInfo, message).start();
			}
		}

		@Override
		public void onDfuAborted(String deviceAddress) {
		}

		@Override
		public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
			
			String message;
			// A multi-part upload names the current part and the total, such as part 1 of 2; a
			// single-part upload uses the plain uploading text.
			if(partsTotal > 1)
				message = context.getString(R.string.dfu_status_uploading_part, currentPart, partsTotal);
			else
				message = context.getString(R.string.dfu_status_uploading);
			
			UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(DfuMgr.this.context);
			
			//	주어진 맥주소로 UserInfo를 찾는다.
			UserInfo userInfo = userInfoMgr.getUserInfoForDFU(deviceAddress);
			if(userInfo != null) {
				new WorkDfuProgress(userInfo, percent, message).start();
			}
		}
		
		@Override
		public void onError(String deviceAddress, int error, int errorType, String message) {
			Context context = MoaMoaApplication.getContext();
			UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
			UserInfo userInfo = userInfoMgr.getUserInfoForDFU(deviceAddress);
			// Unlike the other callbacks, an error falls back to the regular address lookup when
			// nothing is registered for DFU under this address, so it can still be reported.
			if(userInfo == null) {
				userInfo = userInfoMgr.getUserInfo(deviceAddress);
			}
			if(userInfo != null) {
				new WorkDfuError(userInfo, message).start();
			}
		}
	};
	
	
	/**
	 * Creates the instance on the first call and keeps that call's context; contexts passed later
	 * are ignored. The constructor is public too, and each DfuMgr built registers its own
	 * listener.
	 */
	public static DfuMgr getInstance(Context context) {
		if(instance == null) {
			instance= new DfuMgr(context);
		}
		
		return instance;
	}
	
	/**
	 * constructor
	 * 
	 * @param context
	 */
	public DfuMgr(Context context) {
		this.context = context;
		DfuServiceListenerHelper.registerProgressListener(context, mDfuProgressListener);
	}
	
	public static boolean isNeedToDfu(UserInfo userInfo) {
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		
		boolean isRet;
		// Uses String.compareTo, character by character. For example, 101.1670 against 101.1671
		// gives a negative result, so an update is needed.
		if(mannequinStatus.getFirmwareVersion().compareTo(BraydenUtils.FirmwareVersion) < 0) {
			isRet = true;
		} else {
			isRet = false;
		}
		
		return isRet;
	}

	public static boolean isNeedToDfuForcely(UserInfo userInfo) {
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		int protocolVersion = mannequinStatus.getProtocolVersion();
		
		boolean isRet;
		// Any difference from ProtocolVersion, higher or lower, returns true; only equal values
		// return false.
		if(BraydenUtils.ProtocolVersion != protocolVersion) {
			isRet = true;
		} else {
			isRet = false;
		}
		
		return isRet;
	}
	
	
	/**
	 * DFU가 이미 실행되어 있는 상태인지 확인한다.
	 * @return true : 이미 실행 중이면,
	 */
	private boolean isDfuServiceRunning() {
		return false;
	}
	
	/**
	 * 기기의 ID를 기반으로 DFU 수행 클래스를 결정한다.
	 * 
	 * @param userId
	 * 기기의 ID (각 기기가 가지고 있음)
	 * @return
	 * DFU 수행 클래스 (java.lang.Class)
	 */
	public static Class<?> getDfuService(int userId) {

		Class ret;
		// Ids 1 to 6 each map to their own service class, and Android runs one instance per
		// service class, so those ids get separate services. Any other id, including 0 or a
		// negative one, uses DfuService.
		switch(userId) {
		case 1:
			ret = DfuService1.class;
			break;
		case 2:
			ret = DfuService2.class;
			break;
		case 3:
			ret = DfuService3.class;
			break;
		case 4:
			ret = DfuService4.class;
			break;
		case 5:
			ret = DfuService5.class;
			break;
		case 6:
			ret = DfuService6.class;
			break;
		default:
			ret = DfuService.class;
			break;
		}
		return ret;
	}
	
	public void startDFU(UserInfo userInfo) {
		//	userInfo에 DFU가 준비되었음을 저장한다.
		userInfo.readyForDFU();
		
		new DfuThread(context, userInfo).start();
	}

	public void startDFUSafetyMode(UserInfo userInfo) {
		//	userInfo에 DFU가 준비되었음을 저장한다.
		userInfo.readyForDFUSafety();
		
		new DfuSafetyThread(context, userInfo).start();
	}
	
	/**
	 * Looks up the UserInfo by its DFU address only; when nothing matches, the message is logged
	 * and dropped.
	 */
	private void sendWorkProgress(String deviceAddress, String messageProgress) {
		Context context = MoaMoaApplication.getContext();
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
		
		//	주어진 맥주소로 UserInfo를 찾는다.
		UserInfo userInfo = userInfoMgr.getUserInfoForDFU(deviceAddress);
		if(userInfo != null) {
			new WorkDfuProgressMessage(userInfo, messageProgress).start();
					
		} else {
			Log.d(TAG, "sendWorkProgress :: userInfo = null");

		}
	}
	
}
