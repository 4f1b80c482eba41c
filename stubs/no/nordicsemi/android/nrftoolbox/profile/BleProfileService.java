/*
 * Stand-in for the nRF Toolbox sample's BleProfileService, written for this project from its
 * callers (ui/common/scenarios/Nordic, Uart, Uart1..6). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.profile;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import no.nordicsemi.android.log.ILogSession;

/**
 * A service that keeps one BLE link. It holds the link's address, name, log session and state,
 * which clients read through its binder; subclasses do the link work.
 */
public abstract class BleProfileService extends Service {
	/** Set as soon as the service is started for a device, before it connects. */
	protected volatile String mDeviceAddress;
	protected volatile String mDeviceName;
	protected volatile ILogSession mLogSession;
	protected volatile boolean mConnected;

	/**
	 * What a bound client may ask of the link.
	 */
	public class LocalBinder extends Binder {

		/**
		 * Closes the link; the service stops itself once it is closed.
		 */
		public void disconnect() {
			BleProfileService.this.disconnect();
		}

		public String getDeviceAddress() {
			return mDeviceAddress;
		}

		public String getDeviceName() {
			return mDeviceName;
		}

		public boolean isConnected() {
			return mConnected;
		}

		public ILogSession getLogSession() {
			return mLogSession;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return getBinder();
	}

	protected abstract LocalBinder getBinder();

	/**
	 * Closes the link at the binder's request and stops the service when it is closed.
	 */
	protected abstract void disconnect();
}
