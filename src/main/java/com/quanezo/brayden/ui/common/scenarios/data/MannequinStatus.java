/*
 * Describes a mannequin's reported state: whether it was found, firmware and circuit versions,
 * battery, a list of condition flags, the current state and protocol version. The no-argument
 * constructor builds the not-found placeholder; the other fills everything from decoded values.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_CONDITION;
import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_STATE;

import java.util.ArrayList;

public class MannequinStatus {

	//findMannequin
	boolean isDetected;

	//information
	String firmwareVersion;
	String circuitVersion;
	
	int battery;
	
	ArrayList<MANNEQUIN_CONDITION> listCondition;
	
	MANNEQUIN_STATE status;
	int protocolVersion;


	/**
	 * circuitVersion stays null and battery 0 here, with isDetected false, so callers check
	 * isDetected before using them.
	 */
	public MannequinStatus() {
		isDetected = false;

		firmwareVersion = "0";
		listCondition = new ArrayList<MANNEQUIN_CONDITION>();
		
		status = MANNEQUIN_STATE.STATE_NOTHING;
		protocolVersion = 0;

	}


	public MannequinStatus(String firmwareVersion,
			String circuitVersion, int battery,
			int condition,
			int State, int protocolVersion) {
		isDetected = true;

		this.firmwareVersion = firmwareVersion;
		this.circuitVersion = circuitVersion;
		this.battery=battery;
		// The single condition int is decoded by MANNEQUIN_CONDITION.valueOf into a list of
		// conditions.
		listCondition = MANNEQUIN_CONDITION.valueOf(condition);
		this.status = MANNEQUIN_STATE.valueOf(State);
		this.protocolVersion = protocolVersion;

	}

	
	public boolean isDetected() {
		return isDetected;
	}


	public String getFirmwareVersion() {
		return firmwareVersion;
	}


	public String getCircuitVersion() {
		return circuitVersion;
	}


	public int getBattery() {
		return battery;
	}


	public ArrayList<MANNEQUIN_CONDITION> getListCondition() {
		return listCondition;
	}


	public MANNEQUIN_STATE getStatus() {
		return status;
	}


	public int getProtocolVersion() {
		return protocolVersion;
	}

}
