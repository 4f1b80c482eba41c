/*
 * Stand-in for the nRF Toolbox sample's UARTService, written for this project from its callers
 * (ui/common/scenarios/Nordic, Uart, UartMgr and the works that Nordic's broadcasts lead to). It is
 * not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.quanezo.brayden.framework.works.nordic.WorkRecvBUart;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.log.Logger;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;

/**
 * Keeps one GATT link to a device with the Nordic UART Service. It connects to the address it is
 * started with, turns on notifications of the TX characteristic, writes what clients send to the RX
 * characteristic, and reports the link through the local broadcasts that Nordic listens for. Each
 * notification is handed to the app as a WorkRecvBUart, each closed link as a
 * WorkStateDisconnected.
 */
public class UARTService extends BleProfileService {
	private static final String TAG = "UARTService";

	private static final String PREFIX = "no.nordicsemi.android.nrftoolbox.";
	private static final String EXTRA_DEVICE_ADDRESS = PREFIX + "EXTRA_DEVICE_ADDRESS";
	private static final String EXTRA_LOG_URI = PREFIX + "EXTRA_LOG_URI";
	private static final String BROADCAST_CONNECTION_STATE = PREFIX + "BROADCAST_CONNECTION_STATE";
	private static final String EXTRA_CONNECTION_STATE = PREFIX + "EXTRA_CONNECTION_STATE";
	private static final String EXTRA_DEVICE_NAME = PREFIX + "EXTRA_DEVICE_NAME";
	private static final String BROADCAST_SERVICES_DISCOVERED = PREFIX + "BROADCAST_SERVICES_DISCOVERED";
	private static final String EXTRA_SERVICE_PRIMARY = PREFIX + "EXTRA_SERVICE_PRIMARY";
	private static final String EXTRA_SERVICE_SECONDARY = PREFIX + "EXTRA_SERVICE_SECONDARY";
	private static final String DEVICE_READY = PREFIX + "DEVICE_READY";
	private static final String BROADCAST_BOND_STATE = PREFIX + "BROADCAST_BOND_STATE";
	private static final String EXTRA_BOND_STATE = PREFIX + "EXTRA_BOND_STATE";
	private static final String BROADCAST_ERROR = PREFIX + "BROADCAST_ERROR";
	private static final String EXTRA_ERROR_MESSAGE = PREFIX + "EXTRA_ERROR_MESSAGE";
	private static final String EXTRA_ERROR_CODE = PREFIX + "EXTRA_ERROR_CODE";

	/** Values of EXTRA_CONNECTION_STATE, as Nordic reads them. */
	private static final int STATE_LINK_LOSS = -1;
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTED = 1;

	private static final UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
	private static final UUID UART_RX_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
	private static final UUID UART_TX_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final UARTBinder mBinder = new UARTBinder();

	private BluetoothGatt mGatt;
	/** The callback of the current link; events reaching any other one belong to a closed link. */
	private GattCallback mCallback;
	private BluetoothGattCharacteristic mRx;
	/** True once TX notifications are on, until the link closes. */
	private boolean mReady;
	/** True when a client asked for the disconnection the link is waiting for. */
	private boolean mDisconnectRequested;
	private int mLastStartId;
	/** The start id to stop with once a requested disconnection completes. */
	private int mStopStartId;

	/** Data waiting for the RX write in progress to complete; the GATT takes one write at a time. */
	private final LinkedList<byte[]> mWriteQueue = new LinkedList<byte[]>();
	private boolean mWriting;

	/**
	 * The binder clients get: the link's state, and sending to the device.
	 */
	public class UARTBinder extends LocalBinder implements UARTInterface {

		@Override
		public void send(String text) {
			UARTService.this.send(text.getBytes(Charset.forName("UTF-8")));
		}

		@Override
		public void send(byte[] data) {
			UARTService.this.send(data);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mBondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mBondStateReceiver);
		synchronized (this) {
			if (mGatt != null)
				closeLink(STATE_DISCONNECTED);
		}
		super.onDestroy();
	}

	/**
	 * Connects to EXTRA_DEVICE_ADDRESS, opening EXTRA_LOG_URI as the log session when given. A start
	 * without an address stops the service unless it already holds a link.
	 */
	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		mLastStartId = startId;
		final Uri logUri = intent.getParcelableExtra(EXTRA_LOG_URI);
		if (logUri != null)
			mLogSession = Logger.openSession(getApplicationContext(), logUri);

		final String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
		if (address != null)
			connect(address);
		else if (mGatt == null)
			stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	protected LocalBinder getBinder() {
		return mBinder;
	}

	/**
	 * A link that is up is asked to disconnect, and the service stops when it has; a link still
	 * connecting is closed at once.
	 */
	@Override
	protected synchronized void disconnect() {
		mStopStartId = mLastStartId;
		if (mGatt != null && mConnected) {
			log("Disconnecting from " + mDeviceAddress);
			mDisconnectRequested = true;
			mGatt.disconnect();
			return;
		}
		if (mGatt != null)
			closeLink(STATE_DISCONNECTED);
		stopSelf(mStopStartId);
	}

	/**
	 * A start for the device already linked keeps the link, and says again that it is ready if it
	 * is; any other start replaces the link.
	 */
	private void connect(String address) {
		if (mGatt != null) {
			if (address.equals(mDeviceAddress) && !mDisconnectRequested) {
				if (mReady)
					broadcast(new Intent(DEVICE_READY));
				return;
			}
			closeLink(STATE_DISCONNECTED);
		}

		mDeviceAddress = address;
		mDisconnectRequested = false;
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		final BluetoothDevice device;
		try {
			device = bluetoothManager.getAdapter().getRemoteDevice(address);
		} catch (IllegalArgumentException e) {
			error("Invalid device address " + address, BluetoothGatt.GATT_FAILURE);
			stopSelf(mLastStartId);
			return;
		}
		mDeviceName = device.getName();
		log("Connecting to " + address);
		mCallback = new GattCallback();
		mGatt = device.connectGatt(this, false, mCallback);
		if (mGatt == null)
			error("Connecting to " + address + " could not start", BluetoothGatt.GATT_FAILURE);
	}

	/**
	 * Closes the GATT client, forgets the link, and tells Nordic and the app that it is gone.
	 */
	private void closeLink(int state) {
		final String address = mDeviceAddress;
		mGatt.close();
		mGatt = null;
		mCallback = null;
		mRx = null;
		mReady = false;
		mConnected = false;
		mDisconnectRequested = false;
		mWriteQueue.clear();
		mWriting = false;

		log("Link to " + address + " closed");
		broadcast(new Intent(BROADCAST_CONNECTION_STATE).putExtra(EXTRA_CONNECTION_STATE, state));
		new WorkStateDisconnected(address).start();
	}

	/**
	 * Queues the bytes for the RX characteristic as they are. Bytes sent before the device is ready
	 * are dropped.
	 */
	private synchronized void send(byte[] data) {
		if (!mReady) {
			Log.w(TAG, "Not ready, " + data.length + " bytes dropped");
			return;
		}
		mWriteQueue.add(data);
		writeNext();
	}

	private void writeNext() {
		if (mWriting || mWriteQueue.isEmpty())
			return;
		mRx.setValue(mWriteQueue.poll());
		mWriting = true;
		if (!mGatt.writeCharacteristic(mRx)) {
			mWriting = false;
			error("Writing to RX failed", BluetoothGatt.GATT_FAILURE);
		}
	}

	private void enableTxNotifications(BluetoothGatt gatt, BluetoothGattCharacteristic tx) {
		final BluetoothGattDescriptor descriptor = tx.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
		if (descriptor == null || !gatt.setCharacteristicNotification(tx, true)) {
			error("Enabling TX notifications failed", BluetoothGatt.GATT_FAILURE);
			return;
		}
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		if (!gatt.writeDescriptor(descriptor))
			error("Enabling TX notifications failed", BluetoothGatt.GATT_FAILURE);
	}

	private void broadcast(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void error(String message, int errorCode) {
		Log.e(TAG, message + " (" + errorCode + ")");
		Logger.e(mLogSession, message + " (" + errorCode + ")");
		broadcast(new Intent(BROADCAST_ERROR).putExtra(EXTRA_ERROR_MESSAGE, message)
				.putExtra(EXTRA_ERROR_CODE, errorCode));
	}

	private void log(String message) {
		Log.d(TAG, message);
		Logger.i(mLogSession, message);
	}

	/**
	 * Reports bond state changes of the linked device.
	 */
	private final BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device == null || !device.getAddress().equals(mDeviceAddress))
				return;
			final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
			broadcast(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_BOND_STATE, state));
		}
	};

	/**
	 * The GATT events of one link. They may come on any thread, and under test from inside the
	 * GATT call that causes them, so each takes the service's lock and works on the gatt it is
	 * given.
	 */
	private class GattCallback extends BluetoothGattCallback {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			synchronized (UARTService.this) {
				if (this != mCallback)
					return;
				mGatt = gatt;
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					mConnected = true;
					log("Connected to " + mDeviceAddress);
					broadcast(new Intent(BROADCAST_CONNECTION_STATE)
							.putExtra(EXTRA_CONNECTION_STATE, STATE_CONNECTED)
							.putExtra(EXTRA_DEVICE_NAME, mDeviceName));
					if (!gatt.discoverServices())
						error("Service discovery could not start", BluetoothGatt.GATT_FAILURE);
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					// Only a disconnection a client asked for is a plain one; any other is a link
					// loss, the mannequin rebooting into its bootloader included.
					final boolean requested = mDisconnectRequested;
					closeLink(requested ? STATE_DISCONNECTED : STATE_LINK_LOSS);
					if (requested)
						stopSelf(mStopStartId);
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			synchronized (UARTService.this) {
				if (this != mCallback)
					return;
				if (status != BluetoothGatt.GATT_SUCCESS) {
					error("Service discovery failed", status);
					return;
				}
				final BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
				final BluetoothGattCharacteristic rx = service == null ? null : service.getCharacteristic(UART_RX_UUID);
				final BluetoothGattCharacteristic tx = service == null ? null : service.getCharacteristic(UART_TX_UUID);
				final boolean supported = rx != null && tx != null;
				broadcast(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_SERVICE_PRIMARY, supported)
						.putExtra(EXTRA_SERVICE_SECONDARY, false));
				if (!supported) {
					log("No UART service on " + mDeviceAddress);
					disconnect();
					return;
				}
				mRx = rx;
				enableTxNotifications(gatt, tx);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			synchronized (UARTService.this) {
				if (this != mCallback)
					return;
				if (status != BluetoothGatt.GATT_SUCCESS) {
					error("Enabling TX notifications failed", status);
					return;
				}
				mReady = true;
				log("Device " + mDeviceAddress + " ready");
				broadcast(new Intent(DEVICE_READY));
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			synchronized (UARTService.this) {
				if (this != mCallback)
					return;
				mWriting = false;
				if (status != BluetoothGatt.GATT_SUCCESS)
					error("Writing to RX failed", status);
				writeNext();
			}
		}

		/**
		 * A notification on Android 13 and later, and under test.
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
			received(characteristic, value);
		}

		/**
		 * A notification before Android 13.
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			received(characteristic, characteristic.getValue());
		}

		/**
		 * The received bytes go to the app unchanged; the work takes its time stamp here.
		 */
		private void received(BluetoothGattCharacteristic characteristic, byte[] value) {
			synchronized (UARTService.this) {
				if (this != mCallback || !UART_TX_UUID.equals(characteristic.getUuid()))
					return;
				new WorkRecvBUart(mDeviceAddress, value.clone()).start();
			}
		}
	}
}
