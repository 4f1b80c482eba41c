/*
 * Keeps one UserInfo slot per mannequin (BraydenUtils.COUNT_MANNEQUINS of them) and ties each slot
 * to a user row in the history database reached through DbManager. reload gives every slot a fresh
 * database user and starts a database copy work for the MyProfileMgr profile. The lookups by
 * address choose where to search from MainMenu's mode: in teacher mode they search the slot list,
 * and in student mode they check only the single profile. disconnect starts a bond-stop work for
 * the profile and for every slot, then clears the slot MACs so later address lookups stop matching
 * them.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.text.TextUtils;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.works.mannequin.WorkCopyDbToSdcard;
import com.quanezo.brayden.framework.works.nordic.WorkStopBond;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class UserInfoMgr {
	private static String TAG = UserInfoMgr.class.getSimpleName();
	private static UserInfoMgr instance = null;
	/**
	 * Filled once in the constructor with exactly COUNT_MANNEQUINS entries and never resized, so
	 * reload and disconnect can use get(i) for i below that count.
	 */
	ArrayList<UserInfo> listUserInfo = new ArrayList<UserInfo>();
	private Context context;
	
	public UserInfoMgr(Context context) {
		this.context = context;
		
		// Every id of a slot starts as its 1-based position, so the third slot gets 3 for user,
		// worker, db, uart and dfu id; reload later replaces only the user id with the
		// database-generated one.
		for(int i = 0; i < BraydenUtils.COUNT_MANNEQUINS; i++) {
			UserInfo userInfo = new UserInfo();
			userInfo.setUserId(i+1);
			
			userInfo.setWorkerId(i+1);
			userInfo.setDbId(i+1);
			userInfo.setUartId(i+1);
			userInfo.setDfuId(i+1);
			listUserInfo.add(userInfo);
		}
	}

	/**
	 * The context of the first call is kept for the database access in this class; later calls
	 * return the same object and ignore their argument.
	 */
	public static UserInfoMgr getInstance(Context context) {
		if(instance == null) {
			instance = new UserInfoMgr(context);
		}
		return instance;
	}

	/**
	 * Creates database users named "noname1", "noname2" and so on, one per slot, and copies each
	 * returned id into the slot so getUserInfo(int) and deleteUserNotUsing address those new rows.
	 */
	public void reload() {
		for(int i = 0; i < BraydenUtils.COUNT_MANNEQUINS; i++) {
			UserInfo userInfo = listUserInfo.get(i);
			
			UserVO userVO = getNewUser("noname" + (i+1));
			userInfo.setUserVo(userVO);
			userInfo.setUserId(userVO.getUserId());
		}

		// The database copy work is given the profile, not the slots, and is started after all
		// slot users have been inserted.
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
		UserInfo userInfoMyProfile = myProfileMgr.getMyProfile();
		WorkCopyDbToSdcard workCopyDbToSdcard = new WorkCopyDbToSdcard(userInfoMyProfile);
		workCopyDbToSdcard.start();
	}
	
	/**
	 * A bond-stop work is started for the profile first and then one per slot, without waiting for
	 * any of them to finish.
	 */
	public void disconnect() {
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance();
		UserInfo userInfo = myProfileMgr.getMyProfile();
		WorkStopBond workStopBond = new WorkStopBond(userInfo);
		workStopBond.start();
		
		for(int i = 0; i < BraydenUtils.COUNT_MANNEQUINS; i++) {
			UserInfo userInfoMgr = listUserInfo.get(i);
			
			WorkStopBond workStopBond2 = new WorkStopBond(userInfoMgr);
			workStopBond2.start();
			
			// An empty MAC keeps this slot from matching in getUserInfo(String) and makes
			// getAvailableUserForMonitoringMode pass over it.
			userInfoMgr.setMac("");
			
		}
		
	}
	
	/**
	 * Inserts a row with the given name and empty email, tel and comments, then reads back the
	 * last created user with the same parameters and returns it as a UserVO.
	 */
	public UserVO getNewUser(String name) {
		DbManager db = DbManager.getInstanceInFile(context, BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", name);
		param.put("email", "");
		param.put("tel", "");
		param.put("comments", "");
		db.execute(R.string.insert_new_user_info_history, param);
		
		UserVO userVO = (UserVO) db.executeForBean(R.string.select_last_created_user, param, UserVO.class);
		return userVO;
	}

	/**
	 * Reads one user row by user_id and returns it mapped to a UserVO.
	 */
	public UserVO loadUser(int userId) {
		DbManager db = DbManager.getInstanceInFile(context, BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userId);
		UserVO userVO = (UserVO) db.executeForBean(R.string.select_user, param, UserVO.class);
		return userVO;
	}

	/**
	 * Overwrites name, email, tel and comments of the row whose id is the object's user id; the
	 * UserVO comment value is written to the comments column.
	 */
	public void updateUserInfo(UserVO userVO) {
		DbManager db = DbManager.getInstanceInFile(context, BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userVO.getUserId());
		param.put("name", userVO.getName());
		param.put("email", userVO.getEmail());
		param.put("tel", userVO.getTel());
		param.put("comments", userVO.getComment());
		db.execute(R.string.update_user_info, param);
	}
	
	public void deleteUserNotUsing() {
		// 아무것도 안한 유저는 지운다..
		DbManager db = DbManager.getInstanceInFile(context, BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		// One parameter map is cleared and refilled for each slot, so each delete carries only
		// that slot's user_id.
		for (UserInfo userInfo : listUserInfo) {
			if(!userInfo.isTrained()) {
				param.clear();
				param.put("user_id", userInfo.getUserId());
				db.execute(R.string.delete_user_info, param);
			}
		}
	}

	public ArrayList<UserInfo> getListUserInfo() {
		return listUserInfo;
	}
	
	/**
	 * Returns the first slot with that user id, or null; unlike getUserInfo(int), an id of 0 gets
	 * no special handling.
	 */
	public UserInfo getUserInfoByUserId(int userId) {
		UserInfo retUserInfo = null;
		for (UserInfo userInfo : listUserInfo) {
			if(userInfo.getUserId() == userId) {
				retUserInfo = userInfo;
				break;
			}
		}
		return retUserInfo;
	}
	/**
	 * Matches against the DFU MAC rather than the normal MAC; a null or empty address returns null
	 * without looking anything up.
	 */
	public UserInfo getUserInfoForDFU(String address) {
		UserInfo retUserInfo = null;
		if(!TextUtils.isEmpty(address)) {
			Context context = MoaMoaApplication.getContext();
			MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
			HistoryUserInfoMgr.getInstance(context);
			MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
			// In teacher mode every slot is a candidate; in student mode only the single profile
			// can match.
			if(!mainMenu.isStudent()) {
				for (UserInfo userInfo : listUserInfo) {
					if(address.equals(userInfo.getMacForDFU())) {
						retUserInfo = userInfo;
						break;
					}
				}
			} else {
				UserInfo myUserInfo = myProfileMgr.getMyProfile();
				if(address.equals(myUserInfo.getMacForDFU())) {
					retUserInfo = myUserInfo;
				}
			}
		}
		return retUserInfo;
	}

	public UserInfo getUserInfo(String address) {
		UserInfo retUserInfo = null;
		if(!TextUtils.isEmpty(address)) {
			Context context = MoaMoaApplication.getContext();
			MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
			HistoryUserInfoMgr historyUserInfoMgr = HistoryUserInfoMgr.getInstance(context);
			MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
			// The history address is checked before the mode, so it resolves to the
			// HistoryUserInfoMgr entry in both student and teacher mode.
			if(BraydenUtils.HISTORY_ADDRESS.equals(address)) {
				retUserInfo = historyUserInfoMgr.getHistoryUserInfo();
			} else {
				if(!mainMenu.isStudent()) {
					for (UserInfo userInfo : listUserInfo) {
						if(address.equals(userInfo.getMac())) {
							retUserInfo = userInfo;
							break;
						}
					}
				} else {
					UserInfo myUserInfo = myProfileMgr.getMyProfile();
					if(address.equals(myUserInfo.getMac())) {
						retUserInfo = myUserInfo;
					}
				}
			}
			
		}
		return retUserInfo;
	}
	
	public UserInfo getUserInfo(int userId) {
		UserInfo retUserInfo = null;
		Context context = MoaMoaApplication.getContext();
		MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(context);
		// User id 0 selects the profile; any other id is searched among the slots and gives null
		// when none matches.
		if(userId == 0) {
			retUserInfo = myProfileMgr.getMyProfile();
		} else {
			for (UserInfo userInfo : listUserInfo) {
				if(userInfo.getUserId() == userId) {
					retUserInfo = userInfo;
					break;
				}
			}
		}
		return retUserInfo;
	}

	/**
	 * Picks the first slot in list order whose MAC is non-empty, or null when no slot has a MAC.
	 */
	public UserInfo getAvailableUserForMonitoringMode() {
		UserInfo retUserInfo = null;
		for (UserInfo userInfo : listUserInfo) {
			if(!TextUtils.isEmpty(userInfo.getMac())) {
				retUserInfo = userInfo;
				break;
			}
		}
		
		return retUserInfo;
	}
		
	/**
	 * Returns false as soon as any slot holds a bonded device; slots with no device count as
	 * disconnected.
	 */
	public boolean isAllStudentManaequinDisconnect() {
		boolean ret = true;
		for (UserInfo userInfo : listUserInfo) {
			ExtendedBluetoothDevice device = userInfo.getDevice();
			if(device != null && device.isBonded) {
				ret = false;
			}
		}
		return ret;
	}
}
