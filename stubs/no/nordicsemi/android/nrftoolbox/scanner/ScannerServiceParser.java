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
	private static final int FLAGS = 0x01;
	private static final int SERVICES_16_BIT_PARTIAL = 0x02;
	private static final int SERVICES_16_BIT_COMPLETE = 0x03;
	private static final int SERVICES_32_BIT_PARTIAL = 0x04;
	private static final int SERVICES_32_BIT_COMPLETE = 0x05;
	private static final int SERVICES_128_BIT_PARTIAL = 0x06;
	private static final int SERVICES_128_BIT_COMPLETE = 0x07;
	private static final int SHORTENED_LOCAL_NAME = 0x08;
	private static final int COMPLETE_LOCAL_NAME = 0x09;

	/** LE Limited and LE General Discoverable Mode bits of the flags. */
	private static final int DISCOVERABLE_MASK = 0x03;

	/** Low half of the Bluetooth base UUID 00000000-0000-1000-8000-00805F9B34FB. */
	private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

	/**
	 * Tells whether the advertisement lists requiredUuid among its services (any device passes
	 * when it is null) and, when discoverableRequired, sets a discoverable flag.
	 */
	public static boolean decodeDeviceAdvData(byte[] data, UUID requiredUuid, boolean discoverableRequired) {
		if (requiredUuid == null && !discoverableRequired)
			return true;

		boolean uuidFound = requiredUuid == null;
		boolean discoverable = false;
		int i = 0;
		while (i < data.length) {
			final int length = data[i] & 0xFF;
			if (length == 0 || i + length >= data.length)
				break;
			final int type = data[i + 1] & 0xFF;
			final int start = i + 2;
			final int end = i + 1 + length;
			switch (type) {
			case FLAGS:
				discoverable = start < end && (data[start] & DISCOVERABLE_MASK) != 0;
				break;
			case SERVICES_16_BIT_PARTIAL:
			case SERVICES_16_BIT_COMPLETE:
				uuidFound |= containsUuid(data, start, end, 2, requiredUuid);
				break;
			case SERVICES_32_BIT_PARTIAL:
			case SERVICES_32_BIT_COMPLETE:
				uuidFound |= containsUuid(data, start, end, 4, requiredUuid);
				break;
			case SERVICES_128_BIT_PARTIAL:
			case SERVICES_128_BIT_COMPLETE:
				uuidFound |= containsUuid(data, start, end, 16, requiredUuid);
				break;
			}
			i = end;
		}
		return uuidFound && (discoverable || !discoverableRequired);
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

	private static boolean containsUuid(byte[] data, int start, int end, int size, UUID uuid) {
		if (uuid == null)
			return false;
		for (int offset = start; offset + size <= end; offset += size) {
			if (uuid.equals(uuidAt(data, offset, size)))
				return true;
		}
		return false;
	}

	/**
	 * The UUID stored little-endian at offset; 16- and 32-bit ones are short forms of the base UUID.
	 */
	private static UUID uuidAt(byte[] data, int offset, int size) {
		if (size == 16)
			return new UUID(littleEndian(data, offset + 8, 8), littleEndian(data, offset, 8));
		return new UUID((littleEndian(data, offset, size) << 32) | 0x1000L, BASE_UUID_LSB);
	}

	private static long littleEndian(byte[] data, int offset, int size) {
		long value = 0;
		for (int k = size - 1; k >= 0; k--)
			value = (value << 8) | (data[offset + k] & 0xFF);
		return value;
	}
}
