/*
 * Stand-in for the nRF Toolbox sample's DebugLogger, written for this project from its caller
 * (ui/common/scenarios/ScanMgr). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.utility;

import android.util.Log;

/**
 * Writes debug messages to the Android log.
 */
public class DebugLogger {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
