package com.quanezo.brayden.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanezo.brayden.framework.utils.FileMgr;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Plays the DFU library's service, which the host does not run (AppTest keeps its start in
 * unserved): checks the start the app asked for and sends the local broadcasts that the library's
 * service sends, which the app's DfuServiceListenerHelper listener takes.
 */
public class PlayedDfuService {
	/** The start must be for the given service class and device, with the app's copied DFU package. */
	public static void assertStarted(Intent start, Class<?> service, String address) {
		assertEquals(service.getName(), start.getComponent().getClassName());
		assertEquals(address, start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
		assertEquals(FileMgr.DFU_FILE, start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
		// File.length() is 0 for a missing file, so this fails unless the app copied a non-empty
		// package to that path.
		assertTrue("no package at " + FileMgr.DFU_FILE, new File(FileMgr.DFU_FILE).length() > 0);
	}

	/** Progress in percent, or one of DfuBaseService.PROGRESS_* (connecting, completed...). */
	public static void progress(Context context, String address, int progress, int part, int parts) {
		// Carries part and parts with the progress, so the listener gets all the extras the
		// library's own progress broadcast holds.
		send(context, new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address)
				.putExtra(DfuBaseService.EXTRA_DATA, progress).putExtra(DfuBaseService.EXTRA_PART_CURRENT, part)
				.putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, parts));
	}

	/** An error of type ERROR_TYPE_OTHER, one of DfuBaseService.ERROR_*. */
	public static void error(Context context, String address, int error) {
		send(context, new Intent(DfuBaseService.BROADCAST_ERROR).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address)
				.putExtra(DfuBaseService.EXTRA_DATA, error)
				.putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));
	}

	private static void send(Context context, Intent intent) {
		// Sent through the androidx LocalBroadcastManager, so only receivers registered there get
		// it. A context-wide broadcast would not reach them.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
