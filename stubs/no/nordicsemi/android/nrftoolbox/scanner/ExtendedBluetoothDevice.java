/*
 * Stand-in for the nRF Toolbox sample's ExtendedBluetoothDevice, written for this project from its
 * callers (ScanMgr, HistoryUserInfoMgr, RegistBandListAdapter and the screens that list or keep
 * devices). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * A found device with the name and RSSI of its last sighting and whether it came from the bonded
 * list. Two entries are equal when their addresses are, so a list can update a device in place.
 */
public class ExtendedBluetoothDevice {
	private final BluetoothDevice device;
	private final String address;

	/** Name from the advertisement or the bonded list; may be null. */
	public String name;
	public int rssi;
	public boolean isBonded;

	public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, boolean isBonded) {
		this.device = device;
		this.address = device.getAddress();
		this.name = name;
		this.rssi = rssi;
		this.isBonded = isBonded;
	}

	/**
	 * A device known only by its address (the history's synthetic device); getDevice returns null.
	 */
	public ExtendedBluetoothDevice(String address, String name, int rssi, boolean isBonded) {
		this.device = null;
		this.address = address;
		this.name = name;
		this.rssi = rssi;
		this.isBonded = isBonded;
	}

	public String getAddress() {
		return address;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public boolean isBonded() {
		return isBonded;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ExtendedBluetoothDevice))
			return false;
		return address.equals(((ExtendedBluetoothDevice) o).address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}
}
