/*
 * Stores calibration settings per mac address in a map owned by one shared instance. getInstance
 * creates that instance on first use and, for the mac it is given, seeds a calibration built from
 * the default values when none is stored yet. A later getMannequinCalibration for that mac
 * therefore finds an entry, and setMannequinCalibration replaces it.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;

import java.util.HashMap;
import java.util.Map;

public class MannequinCalibrationMgr {
	private static String TAG = MannequinCalibrationMgr.class.getSimpleName();
	private static MannequinCalibrationMgr instance = null;
	private Map<String, MannequinCalibration> mapMannequinCalibration = new HashMap<String, MannequinCalibration>();
	private Context context;

	public MannequinCalibrationMgr(Context context) {
		this.context = context;
		init();
	}

	/**
	 * The context matters only on the first call, and an existing entry for mac is kept as is, so
	 * defaults never overwrite stored values.
	 */
	public static MannequinCalibrationMgr getInstance(Context context,
			String mac) {
		if (instance == null) {
			instance = new MannequinCalibrationMgr(context);
		}
		MannequinCalibration mannequinCalibration = instance.mapMannequinCalibration
				.get(mac);
		if (mannequinCalibration == null) {
			mannequinCalibration = new MannequinCalibration(mac,
					BraydenUtils.DEFAULT_COM_GND,
					BraydenUtils.DEFAULT_COM_LOW_MM,
					BraydenUtils.DEFAULT_COM_X_MM,
					BraydenUtils.DEFAULT_COM_Y_MM,
					BraydenUtils.DEFAULT_COM_HIGH_MM,
					BraydenUtils.DEFAULT_R_GND, BraydenUtils.DEFAULT_R_LOW_ML,
					BraydenUtils.DEFAULT_R_X_ML, BraydenUtils.DEFAULT_R_Y_ML,
					BraydenUtils.DEFAULT_R_HIGH_ML);
			instance.mapMannequinCalibration.put(mac, mannequinCalibration);
		}
		return instance;
	}

	/**
	 * Uses the application context, not the one passed in, to make sure the profile manager
	 * instance exists.
	 */
	private void init() {
		Context context = MoaMoaApplication.getContext();
		MyProfileMgr.getInstance(context);
	}

	public MannequinCalibration getMannequinCalibration(String mac) {
		return mapMannequinCalibration.get(mac);
	}

	public void setMannequinCalibration(String mac,
			MannequinCalibration mannequinCalibration) {
		mapMannequinCalibration.put(mac, mannequinCalibration);
	}
}
