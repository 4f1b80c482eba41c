package com.quanezo.brayden.ui.common.scenarios;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.works.nordic.WorkScanBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;
import no.nordicsemi.android.nrftoolbox.scanner.ScannerServiceParser;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;

/**
 * Finds Brayden beacons among bonded and advertising BLE devices and starts a WorkScanBeacon for
 * each one not already connected.
 */
public class ScanMgr {
	/** Class name(TAG) */
	private static String TAG = ScanMgr.class.getSimpleName();

	/**
	 * Written under the synchronized add and remove methods but read in isBeacon without the lock,
	 * from the scan callback thread.
	 */
	List<String> listAddressConnected = new ArrayList<String>();
	
	/** Singleton instance */
	private static ScanMgr instance = null;

	/** We are looking for devices with a specific service UUID */
	private UUID mUuid;
	/** Required device should be discoverable */
	private boolean mDiscoverableRequired;
	/** Bluetooth adapter */
	private BluetoothAdapter mBluetoothAdapter;
	
	private static final boolean DEVICE_IS_BONDED = true;
	private static final boolean DEVICE_NOT_BONDED = false;
	
	/** RSSI used for bonded devices that were not seen by a scan */
	public static final int NO_RSSI = -1000;
	
	private Context context;
	/**
	 * Return Singleton instance.
	 * @return Singleton instance. */
	public static ScanMgr getInstance(Context context) {

		/* If Singleton instance is not exists */
		if (instance == null)
			
			/* Create Singleton instance */
			instance = new ScanMgr(context);

		/* Return Singleton instance */
		return instance;
	}
	
	/**
	 * Only the first call's context is kept; later getInstance calls ignore their argument.
	 */
	private ScanMgr(Context c){
		this.context = c;
		init();
	}
	
	/**
	 * Uses the application context, whereas startScan fetches the adapter again through the stored
	 * context.
	 */
	private void init() {
		final BluetoothManager bluetoothManager = (BluetoothManager) MoaMoaApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();	
	}
	
	public void startScan(){
		BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// First, move to the Bond devices.
		Set<BluetoothDevice> bonds = mBluetoothAdapter.getBondedDevices();
		// Bonded devices are handed on with NO_RSSI before the LE scan starts, so a bonded beacon
		// is reported even if it is not advertising.
		for (BluetoothDevice d : bonds) {

			final ExtendedBluetoothDevice device = new ExtendedBluetoothDevice(d, d.getName(), NO_RSSI, DEVICE_IS_BONDED);
			
			if (isBeacon(d))
				(new WorkScanBeacon(device)).start();
						
		}		
		// The callback stays registered until stopScan; each advertisement can start another
		// WorkScanBeacon for the same device.
		mBluetoothAdapter.startLeScan(mLEScanCallback);				
	}
	
	public void stopScan(){
		mBluetoothAdapter.stopLeScan(mLEScanCallback);		
	}

	/**
	 * CallBack to find BLE devices.
	 */
	private final BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
									
			// An exception while decoding the packet is logged and the packet dropped, so it
			// cannot escape the Bluetooth callback.
			try {
				// Device packet data does not have required Advertisement Data, the required device might have it in scan response.
				// We have to wait for the scan response
				final boolean correctData = device != null && ScannerServiceParser.decodeDeviceAdvData(scanRecord, mUuid, mDiscoverableRequired);
				// Packets rejected by decodeDeviceAdvData for mUuid and mDiscoverableRequired are
				// skipped before any name decode.
				if (correctData == false)
					return;

				final String name = ScannerServiceParser.decodeDeviceName(scanRecord);
				final ExtendedBluetoothDevice extendedDevie = new ExtendedBluetoothDevice(device, name, rssi, DEVICE_NOT_BONDED);

				if (isBeacon(device))
					(new WorkScanBeacon(extendedDevie)).start();
					
			} catch (final Exception e) {
				DebugLogger.e(TAG, "Invalid data in Advertisement packet " + e.toString());
			}
		}
	};

	/**
	 * Returns false for null or for an address already in listAddressConnected, so a connected
	 * device is not handed on again.
	 */
	private boolean isBeacon(BluetoothDevice d){
				
		if (d == null)
			return false;
				
		if (listAddressConnected.contains(d.getAddress()))
			return false;

		// A prefix match on the name accepts every Brayden device; the DFU names must match
		// exactly.
		if (!TextUtils.isEmpty(d.getName()) && d.getName().startsWith(BraydenUtils.DEVICE_NAME))  // Take all Brayden devices.
			return true;			
		else if (BraydenUtils.DFU_DEVICE_NAME.equals(d.getName()) || BraydenUtils.DFU_DEVICE_NAME2.equals(d.getName()))
			return true;
			
		return false;		
	}
	
	public synchronized void addAddressConnected(String address){
		listAddressConnected.add(address);
	}
	
	public synchronized void removeAddressConnected(String address){
		listAddressConnected.remove(address);
	}
}
