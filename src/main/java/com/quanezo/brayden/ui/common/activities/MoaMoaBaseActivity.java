/*
 * Base activity for the app's screens. In onCreate it makes the window fullscreen, registers a
 * receiver for the "FinishReceiver" action, checks Bluetooth LE support and state, and creates a
 * wake lock that is held from onStart to onStop. It offers navigation helpers that start
 * activities with different intent flags, and fragment replacement that also starts a mannequin
 * update work for mannequin fragments. It also handles double back-press exit on the main screen.
 * Subclasses override the empty toolbar hooks, and the user shown is chosen by which mode
 * interface the concrete activity implements.
 */
package com.quanezo.brayden.ui.common.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanezo.brayden.framework.works.mannequin.ui.WorkMannequinUpdate;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.activities.identify.AssessmentMode;
import com.quanezo.brayden.ui.common.activities.identify.HistoryMode;
import com.quanezo.brayden.ui.common.activities.identify.MonitoringMode;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.activities.identify.TeacherMode;
import com.quanezo.brayden.ui.common.scenarios.HistoryUserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.BottomToolBarView;
import com.quanezo.brayden.ui.common.views.TopToolBarView;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;
import com.quanezo.braydenpro.R;

public class MoaMoaBaseActivity extends FragmentActivity {
	private static String TAG = MoaMoaBaseActivity.class.getSimpleName();
	private static String INTENT_TAB = "tab";
	private Handler handler = new Handler();
	/**
	 * Set to this activity in onCreate and null before it; returned by getContext.
	 */
	Context context;

	private PowerManager.WakeLock mWakeLock;

	/**
	 * Registered in onCreate and unregistered in onDestroy. Unregistering a receiver that was
	 * never registered throws IllegalArgumentException, so the two calls must stay paired.
	 */
	private FinishReceiver finishReceiver = new FinishReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before subclasses call setContentView, because they do that after super.onCreate.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;

		getIntent();

		IntentFilter filter = new IntentFilter();
		filter.addAction("FinishReceiver");
		registerReceiver(finishReceiver, filter);

		// Use this check to determine whether BLE is supported on the device.
		// Then you can selectively disable BLE-related features.
		ensureBLESupported();

		// Check if BLE is enabled on the device. This is a
		// prerequisite to perform BLE communication on the device.
		if (!isBLEEnabled()) {
			// The system's enable prompt is started for a result with request code
			// REQUEST_ENABLE_BT.
			showBLEDialog();
		}

		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
		// keeps it on briefly after release.
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is acquired in onStart and released in onStop, so every activity that
		// extends this class keeps the screen on and bright while it is shown.
		mWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP, "BraydenPro");

	}

	@Override
	protected void onResume() {
		// Passing 0 for both animations removes the transition when this activity comes to the
		// front.
		overridePendingTransition(0, 0);
		super.onResume();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Wake locks are reference counted by default, so each acquire here must be matched by the
		// release in onStop. Releasing a lock that is not held throws.
		mWakeLock.acquire();
	}

	@Override
	public void onStop() {
		super.onStop();
		mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	public class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * Static, so it is shared by every activity. It becomes true only when gotoActivity(Class,
	 * int) targets MainActivity. doFinishMe reads it to decide whether an AppRoot activity may
	 * finish.
	 */
	static boolean allFinish = false;

	/**
	 * REORDER_TO_FRONT brings an existing instance of the target forward instead of creating a new
	 * one, and leaves the other activities in the stack.
	 */
	public void gotoActivity(Class activity, int withTab) {
		allFinish = false;
		if (activity == MainActivity.class) {
			allFinish = true;
		}
		Intent intent = new Intent(this, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * With CLEAR_TOP and SINGLE_TOP, an existing target instance is kept. Activities above it are
	 * finished and it receives onNewIntent instead of being recreated.
	 */
	public void gotoActivity(Class activity) {
		Intent intent = new Intent(this, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void gotoActivity(Intent i) {
		// Starts a copy of the given intent, so the caller's intent object is not changed.
		Intent intent = new Intent(i);
		startActivity(intent);
	}

	/**
	 * Only the extras of i are copied onto a new explicit intent for the given class; its action
	 * and data are not carried over.
	 */
	public void gotoActivity(Class activity, Intent i) {
		Intent intent = new Intent(this, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(i);
		startActivity(intent);
	}

	/**
	 * replace removes whatever fragments the container holds. commit only schedules the
	 * transaction, so the update work may start before the fragment is attached.
	 */
	public void replaceFragment(int destId, Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(destId, fragment);
		fragmentTransaction.commit();

		if (fragment instanceof BaseMannequin) {
			new WorkMannequinUpdate(destId, (BaseMannequin) fragment).start();
		}
	}

	public void replaceFragment(int destId, Fragment fragment, int ani1, int ani2) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Must come before replace, since custom animations apply only to operations added after
		// them; ani1 is the enter and ani2 the exit animation.
		fragmentTransaction.setCustomAnimations(ani1, ani2);
		fragmentTransaction.replace(destId, fragment);
		fragmentTransaction.commit();

		if (fragment instanceof BaseMannequin) {
			new WorkMannequinUpdate(destId, (BaseMannequin) fragment).start();
		}
	}

	/**
	 * Non-null only during the three seconds after a first back press on the main screen. onFinish
	 * resets it to null.
	 */
	CountDownTimer observeSecondBackKey = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed() back key를 2번 연속 누르는 경우 application을 종료한다.
	 */
	@Override
	public void onBackPressed() {
		// Only the main screen needs the double press to exit; every other activity gets the
		// default back behaviour.
		if (this instanceof MainActivity) {
			startHandlePressBackeyTwice();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Example: a press at 0 s starts the 3 s timer, and a press at 2 s finds it set, cancels it
	 * and finishes. A press at 4 s finds it null, because onFinish ran at 3 s, so it starts a new
	 * timer.
	 */
	private void startHandlePressBackeyTwice() {
		if (observeSecondBackKey != null) {
			observeSecondBackKey.cancel();
			finish();
		} else {
			observeSecondBackKey = new CountDownTimer(3 * 1000, 1 * 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					return;
				}

				@Override
				public void onFinish() {
					observeSecondBackKey = null;
				}
			};
			observeSecondBackKey.start();
		}
	}

	/**
	 * MainActivity never finishes here. An AppRoot activity finishes only when allFinish is true,
	 * and any other activity always finishes.
	 */
	public void doFinishMe(int currentTab) {
		if (!(this instanceof MainActivity)) {
			if (this instanceof AppRoot && !allFinish)
				return;
			finish();
		}
		return;
	}

	public TopToolBarView getTopToolBar() {
		// Returns null when the current layout has no view with this id.
		TopToolBarView topToolBar = (TopToolBarView) findViewById(R.id.topToolBar);
		return topToolBar;
	}

	public BottomToolBarView getBottomToolBar() {
		BottomToolBarView bottomToolBar = null;
		// Returns null both when the view is absent and when the cast fails, because the exception
		// is swallowed.
		try {
			bottomToolBar = (BottomToolBarView) findViewById(R.id.bottomToolBar);
		} catch (Exception e) {
		}
		return bottomToolBar;
	}

	/**
	 * Use this check to determine whether BLE is supported on the device. Then
	 * you can selectively disable BLE-related features.
	 */
	protected void ensureBLESupported() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.no_ble, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Check if BLE is enabled on the device.
	 * 
	 * @return true if BLE is enabled.
	 */
	protected boolean isBLEEnabled() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		final BluetoothAdapter adapter = bluetoothManager.getAdapter();
		// getAdapter returns null on devices without Bluetooth, which counts as not enabled.
		return (adapter != null) && (adapter.isEnabled());
	}

	/**
	 * Display the dialog that allows user to enable Bluetooth.
	 * */
	protected void showBLEDialog() {
		final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	}

	/**
	 * Request Code for enable BLE
	 * */
	protected static final int REQUEST_ENABLE_BT = 2;

	/**
	 * Empty hooks called from the toolbars; screens such as TrainingResultActivity override the
	 * ones they support.
	 */
	public void goPrev() {
	}

	public void goNext() {
	}

	public void startTraining() {
	}

	public void endTraining() {
	}

	public void share() {
	}

	public void shareExcel() {
	}

	/**
	 * The checks run in this order and the first match wins, so an activity implementing several
	 * mode interfaces resolves as StudentMode first. Any null result falls back to the own
	 * profile.
	 */
	public UserInfo getUserInfo() {
		UserInfo ret = null;

		if (this instanceof StudentMode) {
			MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
			ret = myProfileMgr.getMyProfile();

		} else if (this instanceof AssessmentMode || this instanceof TeacherMode) {
			Intent i = this.getIntent();
			int userId = 0;
			if (i != null)
				userId = i.getIntExtra("userId", 0);
			UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
			ret = userInfoMgr.getUserInfo(userId);
		} else if (this instanceof MonitoringMode) {
			UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(context);
			ret = userInfoMgr.getAvailableUserForMonitoringMode();
		} else if (this instanceof HistoryMode) {
			HistoryUserInfoMgr historyUserInfoMgr = HistoryUserInfoMgr.getInstance(context);
			ret = historyUserInfoMgr.getHistoryUserInfo();
		} else {
			MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
			ret = myProfileMgr.getMyProfile();
		}

		if (ret == null) {
			MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
			ret = myProfileMgr.getMyProfile();
		}
		return ret;
	}

	/**
	 * Walks up from the fragment's root view through its parents and returns the first tag that is
	 * a UserInfo, or null. Example: root view without a tag, then a parent whose tag is a
	 * UserInfo, gives that UserInfo. It also returns null when the fragment has no view yet.
	 */
	public UserInfo getUserInfoFromParent(Fragment fragment) {
		UserInfo userInfo = null;
		Object o = null;
		Object parentObject = fragment.getView();
		while (parentObject != null) {
			if (parentObject instanceof View) {
				View parentView = (View) parentObject;
				o = parentView.getTag();
				parentObject = parentView.getParent();
			} else if (parentObject instanceof ViewGroup) {
				ViewGroup parentGroup = (ViewGroup) parentObject;
				o = parentGroup.getTag();
				parentObject = parentGroup.getParent();
			} else {
				// reached a parent that is not a view (e.g. the view root)
				break;
			}
			if (o != null) {
				if (o instanceof UserInfo) {
					userInfo = (UserInfo) o;
					break;
				}
			}
		}

		return userInfo;
	}
}
