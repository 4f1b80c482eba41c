/*
 * Stand-in for the nRF Toolbox sample's ScannerServiceParser, written for this project from its
 * caller (ui/common/scenarios/ScanMgr). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Reads BLE advertising data: a list of AD structures, each one length byte (counting the type
 * byte), one type byte and the data.
 */
public class ScannerServiceParser {
	private static final int SHORTENED_LOCAL_NAME = 0x08;
	private static final int COMPLETE_LOCAL_NAME = 0x09;

	/**
	 * Tells whether the advertisement fits what is asked. The app asks for no service UUID and no
	 * discoverable flag (ScanMgr passes null and false), so every advertisement fits; a stricter
	 * request is not served by this stand-in and fits none.
	 */
	public static boolean decodeDeviceAdvData(byte[] data, UUID requiredUuid, boolean discoverableRequired) {
		return requiredUuid == null && !discoverableRequired;
	}

	/**
	 * Returns the complete local name (AD type 0x09), else the shortened one (0x08), else null.
	 */
	public static String decodeDeviceName(byte[] data) {
		if (data == null)
			return null;

		String shortened = null;
		int i = 0;
		while (i < data.length) {
			final int length = data[i] & 0xFF;
			if (length == 0 || i + length >= data.length)
				break;
			final int type = data[i + 1] & 0xFF;
			if (type == COMPLETE_LOCAL_NAME)
				return new String(data, i + 2, length - 1, Charset.forName("UTF-8"));
			if (type == SHORTENED_LOCAL_NAME)
				shortened = new String(data, i + 2, length - 1, Charset.forName("UTF-8"));
			i += length + 1;
		}
		return shortened;
	}
}
