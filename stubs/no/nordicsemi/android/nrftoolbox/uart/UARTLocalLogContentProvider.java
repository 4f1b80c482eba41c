/*
 * Stand-in for the nRF Toolbox sample's UARTLocalLogContentProvider, written for this project from
 * its caller (ui/common/scenarios/Uart). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.uart;

import android.net.Uri;

import no.nordicsemi.android.log.localprovider.LocalLogContentProvider;

/**
 * Keeps the UART log sessions inside the app when the nRF Logger app is not installed. Declared in
 * the manifest as a provider with authority AUTHORITY.
 */
public class UARTLocalLogContentProvider extends LocalLogContentProvider {
	public static final String AUTHORITY = "com.quanezo.braydenpro.uart.log";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	@Override
	protected Uri getAuthorityUri() {
		return AUTHORITY_URI;
	}
}
