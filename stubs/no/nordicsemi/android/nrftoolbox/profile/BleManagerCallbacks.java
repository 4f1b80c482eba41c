/*
 * Stand-in for the nRF Toolbox sample's BleManagerCallbacks, written for this project from its
 * implementer (ui/common/scenarios/Nordic). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.profile;

/**
 * The events of one BLE link, as Nordic reports them from the profile service's broadcasts.
 */
public interface BleManagerCallbacks {

	void onDeviceConnected();

	void onDeviceDisconnecting();

	void onDeviceDisconnected();

	void onLinklossOccur();

	/**
	 * @param optionalServicesFound whether the device also has the profile's optional services
	 */
	void onServicesDiscovered(boolean optionalServicesFound);

	void onDeviceReady();

	void onBatteryValueReceived(int value);

	void onBondingRequired();

	void onBonded();

	void onError(String message, int errorCode);

	void onDeviceNotSupported();
}
