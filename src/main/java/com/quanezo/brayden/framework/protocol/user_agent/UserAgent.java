/*
 * Holds the fixed "android" OS label, the device's Android release string read once at
 * construction, and the app version passed in.
 */
package com.quanezo.brayden.framework.protocol.user_agent;

import android.os.Build;

public class UserAgent {
	String os = "android";
	String osversion;
	String appversion;
	public UserAgent(String appVersion) {
		this.appversion = appVersion;
		this.osversion = Build.VERSION.RELEASE;
	}
	public String getOs() {
		return os;
	}
	public String getVersionCode() {
		return appversion;
	}
	public String getOsVersion() {
		return osversion;
	}
}
