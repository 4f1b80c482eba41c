/*
 * Binds the Nordic base to UARTService and sends text or raw bytes through the binder it receives;
 * subclasses change only which service class is bound.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;

import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.uart.UARTInterface;
import no.nordicsemi.android.nrftoolbox.uart.UARTLocalLogContentProvider;
import no.nordicsemi.android.nrftoolbox.uart.UARTService;

public class Uart extends Nordic<UARTService.UARTBinder> {
	private UARTInterface mUARTInterface;
	
	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		return UARTService.class;
	}

	@Override
	protected void onServiceBinded(UARTService.UARTBinder binder) {
		// The binder is kept as the UART interface while bound; any send made while it is null
		// throws a NullPointerException.
		mUARTInterface = binder;
	}

	@Override
	protected void onServiceUnbinded() {
		mUARTInterface = null;
	}

	@Override
	protected Uri getLocalAuthorityLogger() {
		return UARTLocalLogContentProvider.AUTHORITY_URI;
	}

	@Override
	protected void onDeviceSelected(BluetoothDevice device, String name) {
	}
	
	public void send(String sendText) {
		mUARTInterface.send(sendText);
	}
	public void send(byte[] b) {
		mUARTInterface.send(b);
	}

}
