package com.quanezo.brayden.framework.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "MoaMoa";
	
	/**
	 * Logs the string in chunks of at most 2000 characters.
	 * @param str
	 */
	public static void LogD(String str) {
		int maxLogSize = 2000;
		// Runs length/2000+1 times, so a length of exactly 4000 ends with one empty log line.
		for(int i = 0; i <= str.length() / maxLogSize; i++) {
		    int start = i * maxLogSize;
		    int end = (i+1) * maxLogSize;
		    end = end > str.length() ? str.length() : end;
		    Log.d(TAG, str.substring(start, end));
		}
	}
}
