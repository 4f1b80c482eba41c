/*
 * Abstract base that ties a Bluetooth LE profile service to the app. It starts and binds the
 * service given by getServiceClass and keeps the binder, device name, address and log session. It
 * also turns local broadcasts from that service into BleManagerCallbacks calls. create must run
 * first to register the receiver, one of the start methods then starts and binds the service, and
 * stop disconnects, unregisters and unbinds. Most handled broadcasts start a matching WorkState
 * job before calling the matching callback, whose defaults here do nothing.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.works.nordic.WorkStateBatteryLevel;
import com.quanezo.brayden.framework.works.nordic.WorkStateBonded;
import com.quanezo.brayden.framework.works.nordic.WorkStateBonding;
import com.quanezo.brayden.framework.works.nordic.WorkStateConnected;
import com.quanezo.brayden.framework.works.nordic.WorkStateDeviceReady;
import com.quanezo.brayden.framework.works.nordic.WorkStateError;
import com.quanezo.brayden.framework.works.nordic.WorkStateLinkLoss;
import com.quanezo.brayden.framework.works.nordic.WorkStateServiceDiscovered;

import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LocalLogSession;
import no.nordicsemi.android.log.Logger;
import no.nordicsemi.android.nrftoolbox.profile.BleManagerCallbacks;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;

public abstract class Nordic<E extends BleProfileService.LocalBinder> implements BleManagerCallbacks {

	private String mDeviceAddress;
	private String mDeviceName;

	private E mService;
	private ILogSession mLogSession;

	/**
	 * The receiver sits on the app-wide LocalBroadcastManager, so service broadcasts reach it only
	 * after this call.
	 */
	public void create() {
		final Context context = MoaMoaApplication.getContext();
		LocalBroadcastManager.getInstance(context).registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
	}

	/**
	 * Bind flags of 0 mean bindService does not create the service itself, which is why
	 * startService runs first.
	 */
	public void start() {
		final Context context = MoaMoaApplication.getContext();
		final Intent service = new Intent(context, getServiceClass());
		context.startService(service);
		if (context.bindService(service, mServiceConnection, 0))
			Logger.d(mLogSession, "Binding to the service...");
	}

	public void startWithDevice(BluetoothDevice device, String deviceName) {
		final Context context = MoaMoaApplication.getContext();
		// A new log session is tried first, then a local one under the subclass's authority. If
		// that authority is null too, the session stays null and the log URI extra is left out.
		mLogSession = Logger.newSession(context, "UART", device.getAddress(), deviceName);
		if (mLogSession == null) {
			if (getLocalAuthorityLogger() != null) {
				mLogSession = LocalLogSession.newSession(context, getLocalAuthorityLogger(), device.getAddress(), deviceName);
			}
		}
		Logger.d(mLogSession, "Creating service...");
		final Intent service = new Intent(context, getServiceClass());
		service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS", device.getAddress());
		if (mLogSession != null) {
			service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_LOG_URI", mLogSession.getSessionUri());
		}
		context.startService(service);
		Logger.d(mLogSession, "Binding to the service...");
		context.bindService(service, mServiceConnection, 0);
		// bindService only requests the connection, so onDeviceSelected runs before
		// onServiceConnected has delivered the binder and mService may still be null here.
		onDeviceSelected(device, deviceName);
	}

	/**
	 * Like startWithDevice but takes only an address, creates no log session, reuses whatever
	 * mLogSession holds and skips onDeviceSelected.
	 */
	public void startWithDeviceName(String deviceAddress) {
		final Context context = MoaMoaApplication.getContext();
		Logger.d(mLogSession, "Creating service...");
		final Intent service = new Intent(context, getServiceClass());
		service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS",
				deviceAddress);
		if (mLogSession != null)
			service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_LOG_URI",
					mLogSession.getSessionUri());
		context.startService(service);
		Logger.d(mLogSession, "Binding to the service...");
		context.bindService(service, mServiceConnection, 0);
	}

	/**
	 * Everything here runs only while a binder is held. An IllegalArgumentException, which
	 * unbindService throws for a connection that is not bound, skips the remaining steps and is
	 * ignored.
	 */
	public void stop() {
		final Context context = MoaMoaApplication.getContext();
		if (mService != null) {
			try {
				mService.disconnect();
				LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommonBroadcastReceiver);
				Logger.d(mLogSession, "Unbinding from the service...");
				context.unbindService(mServiceConnection);
				mService = null;
				Logger.d(mLogSession, "Activity unbinded from the service");
				onServiceUnbinded();
				mDeviceName = null;
				mLogSession = null;
			} catch (IllegalArgumentException e) {
				// do nothing
			}
		}
	}

	protected abstract void onServiceBinded(E binder);

	protected abstract void onServiceUnbinded();

	protected abstract Class<? extends BleProfileService> getServiceClass();

	protected abstract Uri getLocalAuthorityLogger();

	protected abstract void onDeviceSelected(final BluetoothDevice device, final String name);

	/**
	 * Callback for service binded
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast unchecked to E, so getServiceClass must name a service whose
			// binder really is of type E.
			mService = (E) service;
			// The service's own log session replaces any session made in startWithDevice.
			mLogSession = mService.getLogSession();

			Logger.d(mLogSession, "Activity binded to the service");
			// The subclass gets the binder before name and address are copied, so both fields
			// still hold older values during onServiceBinded.
			onServiceBinded(mService);

			mDeviceName = mService.getDeviceName();
			mDeviceAddress = mService.getDeviceAddress();

			// report an already existing connection right away
			if (mService.isConnected()) {
				onDeviceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Android calls this when the connection to a running service is lost, not on
			// unbindService; every cached connection field is cleared here.
			Logger.d(mLogSession, "Activity disconnected from the service");
			mService = null;
			mDeviceName = null;
			mDeviceAddress = null;
			mLogSession = null;
			onServiceUnbinded();
		}
	};

	private final BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			switch (action) {
			case "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE":
				// A missing state extra defaults to 0 and is then handled exactly like a
				// disconnect.
				final int state = intent.getIntExtra(
						"no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE",
						0);
				switch (state) {
				case 1:
					mDeviceName = intent
							.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_NAME");

					new WorkStateConnected().start();
					onDeviceConnected();
					break;
				case 0:
					onDeviceDisconnected();
					mDeviceName = null;
					break;
				case -1:
					new WorkStateLinkLoss().start();
					onLinklossOccur();
					break;
				default:
					// there should be no other actions
					break;
				}
				break;
			case "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED":
				// Without the primary service the device is reported unsupported whatever the
				// secondary flag says; the secondary flag only reaches onServicesDiscovered.
				final boolean primaryService = intent
						.getBooleanExtra(
								"no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY",
								false);
				final boolean secondaryService = intent
						.getBooleanExtra(
								"no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY",
								false);
				new WorkStateServiceDiscovered().start();
				if (primaryService) {
					onServicesDiscovered(secondaryService);
				} else {
					onDeviceNotSupported();
				}
				break;
			case "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL":

				// A missing level reads as -1 and, like 0, is dropped by the value > 0 check,
				// although the work job still starts.
				final int value = intent.getIntExtra(
						"no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", -1);
				new WorkStateBatteryLevel().start();
				if (value > 0)
					onBatteryValueReceived(value);
				break;
			case "no.nordicsemi.android.nrftoolbox.DEVICE_READY":
				// mDeviceAddress is whatever onServiceConnected last copied from the binder, or
				// null before the service has connected.
				new WorkStateDeviceReady(mDeviceAddress).start();
				onDeviceReady();
				break;
			case "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE":
				// A missing bond state defaults to BOND_NONE, which starts no job and calls no
				// callback.
				final int bondState = intent
						.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE",
								BluetoothDevice.BOND_NONE);
				switch (bondState) {
				case BluetoothDevice.BOND_BONDING:
					new WorkStateBonding().start();
					onBondingRequired();
					break;
				case BluetoothDevice.BOND_BONDED:
					new WorkStateBonded().start();
					onBonded();
					break;
				case BluetoothDevice.BOND_NONE:
					// do nothing
				}
				break;
			case "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR":
				final String message = intent
						.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE");
				final int errorCode = intent
						.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", 0);
				new WorkStateError().start();
				onError(message, errorCode);
				break;
			}
		}
	};

	/**
	 * Must list every action the receiver's switch handles; an action missing here is never
	 * delivered.
	 */
	private static IntentFilter makeIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED");
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE");
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
		intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR");
		return intentFilter;
	}

	/**
	 * These defaults let subclasses override only the callbacks they need; onDeviceDisconnecting
	 * is not called anywhere in this class.
	 */
	@Override
	public void onDeviceConnected() {
	}

	@Override
	public void onDeviceDisconnecting() {
	}

	@Override
	public void onDeviceDisconnected() {
	}

	@Override
	public void onLinklossOccur() {
	}

	@Override
	public void onServicesDiscovered(boolean optionalServicesFound) {
	}

	@Override
	public void onDeviceReady() {
	}

	@Override
	public void onBatteryValueReceived(int value) {
	}

	@Override
	public void onBondingRequired() {
	}

	@Override
	public void onBonded() {
	}

	@Override
	public void onError(String message, int errorCode) {
	}

	@Override
	public void onDeviceNotSupported() {
	}

}
