/*
 * Manages the user's own profile. The mac is persisted under the MyProfile preferences, while the
 * Bluetooth device lives only in memory. getMyProfile assembles a shared UserInfo from both and
 * loads user 0 into it when its user has no name. needToRegist asks for registration whenever no
 * mac is stored, and clear resets those stored preferences.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.text.TextUtils;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class MyProfileMgr {
	private static String TAG = MyProfileMgr.class.getSimpleName();
	private static MyProfileMgr instance = null;
	private Context context;
	ExtendedBluetoothDevice device;
	UserInfo userInfo = new UserInfo();

	public MyProfileMgr(Context context) {
		this.context = context;
	}

	public static MyProfileMgr getInstance(Context context) {
		if (instance == null) {
			instance = new MyProfileMgr(context);
		}
		return instance;
	}

	public String getMac() {
		String ret;
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.MyProfile);
		ret = pref.getString("mac");
		return ret;
	}

	public void setMac(String mac) {
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.MyProfile);
		pref.setString("mac", mac);
	}

	public void setMyProfile(UserInfo userInfo) {
		setMac(userInfo.getMac());
		setDevice(userInfo.getDevice());
	}

	/**
	 * Returns and updates the same UserInfo object on every call, so every caller holding it sees
	 * later changes.
	 */
	public UserInfo getMyProfile() {
		userInfo.setMac(getMac());
		userInfo.setDevice(getDevice());
		if (TextUtils.isEmpty(userInfo.getUserVo().getName())) {
			UserVO userVO = UserInfoMgr.getInstance(context).loadUser(0);
			userInfo.setUserVo(userVO);
		}
		return userInfo;
	}

	/**
	 * Only the stored preferences are reset; the in-memory device and userInfo keep their values.
	 */
	public void clear() {
		PreferenceMgr pref = PreferenceMgr.getInstance(context,
				PreferenceMgr.PrefName.MyProfile);
		pref.reset();
	}

	public boolean needToRegist() {
		boolean ret = false;
		// A null or empty stored mac both count as not registered.
		if (TextUtils.isEmpty(getMac())) {
			ret = true;
		}
		return ret;
	}

	public ExtendedBluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(ExtendedBluetoothDevice device) {
		this.device = device;
	}

	public static String getTAG() {
		return TAG;
	}

	public static void setTAG(String tAG) {
		TAG = tAG;
	}

	/**
	 * Unlike the other getInstance, this never creates the instance and returns null until
	 * something has created or set it.
	 */
	public static MyProfileMgr getInstance() {
		return instance;
	}

	public static void setInstance(MyProfileMgr instance) {
		MyProfileMgr.instance = instance;
	}

	public Context getContext() {
		return context;
	}

}
