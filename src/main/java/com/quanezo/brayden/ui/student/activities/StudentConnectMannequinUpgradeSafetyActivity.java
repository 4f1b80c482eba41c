/*
 * Same flow as the normal upgrade screen, but DfuMgr runs startDFUSafetyMode. A progress popup is
 * shown while the listener on the profile's beacon waits for a DFU complete or error work, and the
 * resulting confirm popup shows that work's message. Its button calls setMac on MyProfileMgr and
 * returns to StudentConnectMannequinActivity rather than to the connecting screen.
 */
package com.quanezo.brayden.ui.student.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.dfu.WorkDfuComplete;
import com.quanezo.brayden.framework.works.dfu.WorkDfuError;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupProgress;
import com.quanezo.brayden.ui.common.scenarios.DfuMgr;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

public class StudentConnectMannequinUpgradeSafetyActivity extends MoaMoaBaseActivity
                                                            implements StudentMode
{
	private Handler handler = new Handler();

	UserInfo userInfo;
	PopupProgress popupProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.student_connect_mannequin_upgrade_safety_activity);
		init();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// userInfo is set by init during onCreate, which precedes onStart, so this call relies on
		// that order.
		userInfo.getWorkerBeacon().addListener(mBeaconWorkResultListener, handler);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		userInfo.getWorkerBeacon().removeListener(mBeaconWorkResultListener);
	}

	private void init()
	{
		userInfo = getUserInfo();
		popupProgress = new PopupProgress(
				getContext(),
				userInfo,
				getString(R.string.progress_title_firmware_update),
				getString(R.string.progress_messge_firmware_update));
		popupProgress.show();
		
		DfuMgr dfuMgr = DfuMgr.getInstance(getContext());
		dfuMgr.startDFUSafetyMode(userInfo);
	}
	
	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener()
	{
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state)
		{
			switch (state)
			{
			case Stop:
				if(work instanceof WorkDfuComplete)
				{
					WorkDfuComplete theWork = (WorkDfuComplete)work;
					
					showSuccessOfErrorPopup(theWork.getMessageProgress());
				}
				else if(work instanceof WorkDfuError)
				{
					WorkDfuError theWork = (WorkDfuError)work;
					
					showSuccessOfErrorPopup(theWork.getMessageProgress());
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void showSuccessOfErrorPopup(String message)
	{	
		// This null check, together with the reset below, means a second completion or error work
		// only adds another confirm popup without dismissing the progress popup again.
		if(popupProgress != null)
		{
			popupProgress.dismiss();
			popupProgress = null;
		}
		
		PopupConfirm popupConfirm = new PopupConfirm(
				getContext(),
				getContext().getString(R.string.popup_confirm),
				message,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// setMac runs before navigation, so the new value is already stored when
						// StudentConnectMannequinActivity starts.
						MyProfileMgr.getInstance().setMac("");
						gotoActivity(StudentConnectMannequinActivity.class);
						finish();
					}
				});
		popupConfirm.show();
	}
}
