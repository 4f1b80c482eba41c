/*
 * Builds one UserAgent from the installed package's version name and hands it out through a lazily
 * created shared instance. The instance keeps the context it was first created with, and later
 * getInstance calls ignore their argument.
 */
package com.quanezo.brayden.framework.protocol.user_agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

public class UserAgentMgr {
	private static String TAG = UserAgentMgr.class.getSimpleName();
	private static UserAgentMgr instance = null;
	private Context context;

	private UserAgent userAgent;

	public static UserAgentMgr getInstance(Context context) {
		if (instance == null) {
			instance = new UserAgentMgr(context);
		}
		return instance;
	}

	public UserAgentMgr(Context context) {
		this.context = context;
		this.init();
	}

	private void init() {
		PackageManager manager = context.getPackageManager();
		String name = context.getPackageName();
		int versionCode = 0;
		// Kept as the version when the package lookup fails, because the empty catch leaves both
		// defaults in place.
		String versionName = "0.0.0.1";
		try {
			PackageInfo info = manager.getPackageInfo(name, 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
		}
		// The UserAgent is built once here, so getUserAgent returns the same object for the life
		// of this manager.
		userAgent = new UserAgent(versionName);
	}

	private void getMetaData() {
		PackageManager manager = context.getPackageManager();
		String name = context.getPackageName();
		try {
			ApplicationInfo ai = manager.getApplicationInfo(name,
					PackageManager.GET_META_DATA);
			// ai.metaData is null when the manifest declares no meta-data, hence the check.
			Bundle aBundle = ai.metaData;
			if (aBundle != null) {
				String meta1 = aBundle.getString("meta1");
			}
		} catch (NameNotFoundException e) {
			Log.e(TAG, e.toString());
		}
	}

	public UserAgent getUserAgent() {
		return userAgent;
	}

}
