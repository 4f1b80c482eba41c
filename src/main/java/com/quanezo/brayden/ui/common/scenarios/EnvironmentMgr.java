/*
 * Holds one process-wide history-mode flag in a lazily created single instance, read through
 * isHistoryMode and changed through the setter or the start/stop pair.
 */
package com.quanezo.brayden.ui.common.scenarios;

public class EnvironmentMgr {
	private static String TAG = EnvironmentMgr.class.getSimpleName();
	private static EnvironmentMgr instance = null;
	boolean isHistoryMode = false;

	public static EnvironmentMgr getInstance() {
		if (instance == null) {
			instance = new EnvironmentMgr();
		}
		return instance;
	}

	public boolean isHistoryMode() {
		return isHistoryMode;
	}

	public void setHistoryMode(boolean isHistoryMode) {
		this.isHistoryMode = isHistoryMode;
	}

	public void startHistoryMode() {
		isHistoryMode = true;
	}

	public void stopHistoryMode() {
		isHistoryMode = false;
	}
}
