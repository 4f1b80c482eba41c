/*
 * Shared constants and static helpers for the app's UI scenarios. It holds tunable thresholds and
 * defaults for pressure, breathing and rate settings, plus the firmware and protocol targets that
 * DfuMgr checks against. The helpers swap fragments, start or stop the student and teacher
 * connection managers, and share a captured image or spreadsheet through Android intents. They
 * also read the package version, compare dotted version strings and fill gaps in a list of cycle
 * entries. Nothing is per-instance; the only shared state is the public static fields, which other
 * classes read directly.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.workers.WorkerHistory;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BraydenUtils {
	private static String TAG = BraydenUtils.class.getSimpleName();
	
	public static final boolean isDebuggingUpgrage = false;
	public static final boolean isDebuggingUpgrageForcely = false;
	public static final boolean isDebuggingTrainingActivity = false;

	public static final boolean IS_DEBUGGING_MODE = false;
	public static final boolean isWhenHasBrandonleeBeacon = true;

	/**
	 * DfuMgr.isNeedToDfu reports an update when the mannequin's version string sorts below this
	 * under String.compareTo.
	 */
	public static final String FirmwareVersion = "101.1671";
	/**
	 * DfuMgr.isNeedToDfuForcely treats any mismatch with this value, higher or lower, as needing a
	 * forced update.
	 */
	public static final int ProtocolVersion = 2;
	public static final String TEST_FirmwareVersion = "100.1235";
	public static final int TEST_ProtocolVersion = 1;


	/**
	 * These fields are public, static and not final, so any code can change them at runtime.
	 * Fields computed from others take their value once, at class initialization, and do not
	 * follow later changes.
	 */
	public static int BATTERY_LOW = 15;
	public static int EMULATE_BATTERY = 15;
	public static int COUNT_MANNEQUINS = 6;
	public static int BETWEEN_FOR_TIME_SERIES_SCALED_CHART = 15;

	public static int COUNT_CYCLE_FOR_DETAILED_BY_CYCLE = 10;
	
	public static String DEVICE_NAME = "Brayden pro";
	public static String DFU_DEVICE_NAME = "BP_SAFEMODE";
	public static String DFU_DEVICE_NAME2 = "BP_BOOTLOADER";

	public static String STUDENT_NAME = "Self training";
	public static int HISTORY_DB_ID = 0;
	public static int HISTORY_WORKER_ID = 0;
	public static Class HISTORY_WORKER_CLASS = WorkerHistory.class;
	public static String HISTORY_ADDRESS = "history_address";
	public static String CSV_VERSION = "1";
	
	public static int SLOW_B_RATE_LOW_FOR_ONE_PERSON = 2;
	public static int SLOW_B_RATE_FOR_ONE_PERSON = 4;
	public static int FAST_B_RATE_FOR_ONE_PERSON = 12;
	public static int FAST_B_RATE_HI_FOR_ONE_PERSON = 14;
	
	public static int SLOW_B_RATE_LOW_FOR_TWO_PERSON = 3;
	public static int SLOW_B_RATE_FOR_TWO_PERSON = 4;
	public static int FAST_B_RATE_FOR_TWO_PERSON = 12;
	public static int FAST_B_RATE_HI_FOR_TWO_PERSON = 13;
	
	public static int SLOW_B_RATE_LOW_FOR_BREATHE = 7;
	public static int SLOW_B_RATE_FOR_BREATHE = 8;
	public static int FAST_B_RATE_FOR_BREATHE = 12;
	public static int FAST_B_RATE_HI_FOR_BREATHE = 13;
	
	public static int DEFAULT_COM_GND = 10;
	public static int DEFAULT_COM_LOW_MM = 20;
	public static int DEFAULT_COM_X_MM = 100;
	public static int DEFAULT_COM_Y_MM = 120;
	public static int DEFAULT_COM_HIGH_MM = 20;

	public static int DEFAULT_R_GND = 5;
	public static int DEFAULT_R_LOW_ML = 5;
	public static int DEFAULT_R_X_ML = 15;
	public static int DEFAULT_R_Y_ML = 40;
	public static int DEFAULT_R_HIGH_ML = 5;
	
	/**
	 * Derived at class load: 10 + 30 = 40 and 120 + 40 = 160.
	 */
	public static int MIN_PRESSURE			= DEFAULT_COM_GND + 30;
	public static int MAX_PRESSURE			= DEFAULT_COM_Y_MM + 40;
	
	public static int MIN_BREATHE 			= 0;
	public static int MAX_BREATHE			= 100;
	
	public static int PATH_BREATHE			= 2;
	
	public static int MIN_PRESSURE_RATE			= 60;
	public static int MAX_PRESSURE_RATE			= 180;
	
	public static int MIN_SPEED_OF_BREATHE		= 0;
	public static int MAX_SPEED_OF_BREATHE		= 16;

	
	public static int EMULATE_MIN_PRESSURE = 0;
	/**
	 * Copies DEFAULT_COM_Y_MM at class load, so it is 120 and stays 120 if that field is
	 * reassigned later.
	 */
	public static int EMULATE_MAX_PRESSURE = DEFAULT_COM_Y_MM;
	public static int EMULATE_PATH_PRESSURE = 20;
	
	public static int EMULATE_MIN_PRESSURE_RATE = 40;
	public static int EMULATE_MAX_PRESSURE_RATE = 200;
	public static int EMULATE_PATH_PRESSURE_RATE = 5;
	
	public static int EMULATE_MIN_BREATHE_SPEED = 0;
	public static int EMULATE_MAX_BREATHE_SPEED = 230;
	public static int EMULATE_PATH_BREATHE_SPEED = 5;
	
	public static int EMULATE_MIN_BREATHE = 0;
	public static int EMULATE_MAX_BREATHE = 100;
	
	public static float FONT_MULTIPLIER = 1.1f;
	
	/**
	 * Integer division: 40/10 gives 4 and 80/10 gives 8.
	 */
	public static int DEFAULT_SETTING_RANGE_MIN_COMP = 40/10;
	public static int DEFAULT_SETTING_RANGE_MAX_COMP = 80/10;
	public static int DEFAULT_SETTING_RANGE_MIN_C_RATE = 80;
	public static int DEFAULT_SETTING_RANGE_MAX_C_RATE = 140;
	public static int DEFAULT_SETTING_RANGE_MIN_RESP = 300;
	public static int DEFAULT_SETTING_RANGE_MAX_RESP = 800;
	public static int DEFAULT_SETTING_RANGE_MIN_B_RATE = 4;
	public static int DEFAULT_SETTING_RANGE_MAX_B_RATE = 12;
	
	public static int DEFAULT_SETTING_COMP_X = 5;
	public static int DEFAULT_SETTING_COMP_Y = 6;
	public static int DEFAULT_SETTING_C_RATE_MIN = 100;
	public static int DEFAULT_SETTING_C_RATE_MAX = 120;
	public static int DEFAULT_SETTING_RESP_X = 400;
	public static int DEFAULT_SETTING_RESP_Y = 700;
	public static int DEFAULT_SETTING_B_RATE_SLOW = 4;
	public static int DEFAULT_SETTING_B_RATE_FAST = 12;
	
	public static boolean DEFAULT_IS_LAY = true;
	
	public static int DEFAULT_SETTING_PASS_RANGE = 75;
	public static int DEFAULT_SETTING_LED_RANGE = 80;

	
	/**
	 * Replaces whatever fragment sits in container destId. commit schedules the change rather than
	 * running it at once, and no back-stack entry is added, so Back does not restore the previous
	 * fragment.
	 */
	public static void replaceFragment(MoaMoaBaseActivity activity, int destId, Fragment fragment) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(destId, fragment);
		fragmentTransaction.commit();
	}
	
	public static void startStudentModeConnect() {
		Context context = MoaMoaApplication.getContext();
		
		// MyProfileMgr.getInstance runs before the connection starts, so any setup it does happens
		// first; the returned object is not kept.
		MyProfileMgr.getInstance(context);
		
		VirtualStudentModeSendConnectionMgr studentModeConnection = VirtualStudentModeSendConnectionMgr.getInstance(context);
		studentModeConnection.start();
	}

	public static void startTeacherModeConnect(UserInfo userInfo) {
		Context context = MoaMoaApplication.getContext();
		
		VirtualTeacherModeSendConnectionMgr teacherModeConnection = VirtualTeacherModeSendConnectionMgr.getInstance(context);
		teacherModeConnection.start(userInfo);
	}

	public static void stopTeacherModeConnect(UserInfo userInfo) {
		Context context = MoaMoaApplication.getContext();
		
		MyProfileMgr.getInstance(context);
		
		VirtualTeacherModeSendConnectionMgr teacherModeConnection = VirtualTeacherModeSendConnectionMgr.getInstance(context);
		teacherModeConnection.stop(userInfo);
	}
	
	/**
	 * Returns a constant false, whatever IS_DEBUGGING_MODE and the other flags say.
	 */
	public static boolean isBuggingMode() {
		return false;
	}
	
	public static void doShare(Context context, UserInfo userInfo) {
		
		String personName = "";
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy. MM. dd HH:mm");
		Date date_ = new Date();
		// The date shown is the training start time in milliseconds, formatted by SimpleDateFormat
		// in the default time zone.
		date_.setTime(userInfo.getTrainingStartTimeInMili());
		String date = sdf.format(date_);
		UserVO user = userInfo.getUserVo();
		if(user != null) {
			personName = user.getName();
		}
		// TextUtils.isEmpty is also true for null, so a missing user and a null name both become
		// an empty string rather than the text null.
		if(TextUtils.isEmpty(personName)) {
			personName = "";
		}
		
		String message =  context.getString(R.string.share_message) + personName + " " + date;
		// Shares the file at FileMgr.TEMP_CAPTURE as a file URI, so the capture must already be
		// written there. The intent goes out without a chooser, and startActivity throws
		// ActivityNotFoundException when no app handles it.
		Uri imageUri = Uri.fromFile(new File(FileMgr.TEMP_CAPTURE));

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.setType("image/png");
		context.startActivity(shareIntent);
	}

	public static void doShareExcel(Context context, UserInfo userInfo) {
		
		String personName = "";
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy. MM. dd HH:mm");
		Date date_ = new Date();
		date_.setTime(userInfo.getTrainingStartTimeInMili());
		String date = sdf.format(date_);
		UserVO user = userInfo.getUserVo();
		if(user != null) {
			personName = user.getName();
		}
		if(TextUtils.isEmpty(personName)) {
			personName = "";
		}
		String subject =  context.getString(R.string.share_excel_subject) + " " + personName + " " + date;
		String message =  context.getString(R.string.share_message) + personName + " " + date;
		
		// Attaches FileMgr.SHARE_EXCEL_FILE; the message/rfc822 type set below selects apps that
		// send email.
		Uri imageUri = Uri.fromFile(new File(FileMgr.SHARE_EXCEL_FILE));
		Uri uriEmail = Uri.parse("mailto:");

		Intent shareIntent = new Intent(Intent.ACTION_SEND,uriEmail);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.setType("message/rfc822");
		context.startActivity(shareIntent);
	}
	
	/**
	 * Returns this package's versionName, or an empty string when the lookup throws
	 * NameNotFoundException. Appending an empty string turns a null versionName into the text
	 * null.
	 */
	public static String getAppVersion() {
		Context context = MoaMoaApplication.getContext();
		
		String version = "";
        try {
            PackageInfo i = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
            version = i.versionName + "";
        } catch(PackageManager.NameNotFoundException e) {
        	
        }
        
        return version;
	}
	/**
	 * Same lookup as getAppVersion, but returns the integer versionCode as a decimal string.
	 */
	public static String getAppVersionCode() {
		Context context = MoaMoaApplication.getContext();
		
		String version = "";
        try {
            PackageInfo i = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
            version = i.versionCode + "";
        } catch(PackageManager.NameNotFoundException e) {
        	
        }
        
        return version;
	}

	/**
	 * Compares dotted versions component by component as numbers, so "1.10" is above "1.9".
	 */
	public static int compareVersions(String a, String b) {
		// A null argument throws NullPointerException at trim.
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		// Loops to the longer length, and a component missing on one side counts as empty. So 1.0
		// equals 1, but 1.0.1 is above 1.0.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// Each component keeps only its leading digits, so 3rc2 becomes 3. Leading zeros are
			// dropped, so 007 matches 7, and 0 becomes empty, the same as a missing part.
			String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			// Once leading zeros are gone, a longer digit string is a larger number, so lengths
			// are compared first and equal lengths fall back to character order. For 1.10 against
			// 1.9, the second components give 2 - 1 = 1. Nothing is parsed, so components too long
			// for an int still compare. Only the sign counts: negative means a is lower.
			int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**
	 * Opens this app's Play Store listing through ACTION_VIEW on an https URL built from the
	 * package name.
	 */
	public static void gotoMarket(Context context) {
		String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(it);
	}
	
	/**
	 * Pads the list so every cycle index from 1 below the last element's index has an entry, then
	 * sorts in place. New entries carry only a cycle index. The last element sets the bound, so
	 * the list should end with its highest index, and an empty list is left untouched. Presence is
	 * decided by CycleIndexAndWeight.equals and order by its compareTo; if equals matches by
	 * index, indices 1 and 4 gain entries 2 and 3.
	 */
	public static void fillToothlessIndex(List<CycleIndexAndWeight> listIndexAndWeight) {
		List<CycleIndexAndWeight> listWillAddIndexAndWeight = new ArrayList<CycleIndexAndWeight>();
		
		int size = listIndexAndWeight.size();
		if(size > 0) {
			CycleIndexAndWeight last = listIndexAndWeight.get(size-1);

			int lastIndex = last.getCycleIndex();
			for(int i=1; i < lastIndex; i++) {
				CycleIndexAndWeight add = new CycleIndexAndWeight();
				add.setCycleIndex(i);
				if(listIndexAndWeight.contains(add) == false) {
					// New entries are collected separately and added after the loop, so each
					// contains check scans only the original entries.
					listWillAddIndexAndWeight.add(add);
				}
			}
			listIndexAndWeight.addAll(listWillAddIndexAndWeight);
			
			Collections.sort(listIndexAndWeight);
			
		}
	}
}
