/*
 * Holds one set of mannequin calibration values: ground, X and Y levels for compression and for
 * respiration, plus a lower and upper bound for each, tagged with an address string. The
 * constructor turns offsets into bounds, while setHistory overwrites every field from a stored
 * HistoryVO record.
 */
package com.quanezo.brayden.ui.common.scenarios.data;

import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;

public class MannequinCalibration {

	
	String address;
	
	int compGnd;
	int compXmm;
	int compYmm;
	
	int rGnd;
	int rXml;
	int rYml;

	int compXmm_low;
	int compYmm_high;

	int rXml_low;
	int rYml_high;
	
	
	/**
	 * Parameters compXmm_low, compYmm_high, rXml_low and rYml_high are offsets, not bounds: with
	 * compXmm 40 and compXmm_low 5 the stored lower bound is 35, and with compYmm 60 and
	 * compYmm_high 10 the upper bound is 70.
	 */
	public MannequinCalibration(String address, int compGnd, int compXmm_low, int compXmm, int compYmm,
			int compYmm_high, int rGnd, int rXml_low, int rXml, int rYml, int rYml_high) {
		this.address=address;
		this.compGnd=compGnd;
		this.compXmm=compXmm;
		this.compYmm=compYmm;
		this.rGnd=rGnd;
		this.rXml=rXml;
		this.rYml=rYml;
		this.compXmm_low=compXmm-compXmm_low;
		this.compYmm_high=compYmm+compYmm_high;
		this.rXml_low=rXml-rXml_low;
		this.rYml_high=rYml+rYml_high;
 	}



	/**
	 * Copies the four bound values from history as they are, with no offset arithmetic, and
	 * replaces the address with BraydenUtils.HISTORY_ADDRESS.
	 */
	public void setHistory(HistoryVO history) {
		address=BraydenUtils.HISTORY_ADDRESS;
		compGnd=history.getCompGnd();
		compXmm=history.getCompXMm();
		compYmm=history.getCompYMm();

		rGnd=history.getRGnd();
		rXml=history.getRXMl();
		rYml=history.getRYMl();
		
		compXmm_low=history.getCompXMmLow();
		compYmm_high=history.getCompYMmHigh();
		
		rXml_low=history.getRXMlLow();
		rYml_high=history.getRYMlHigh();
	}

	
	public String getAddress() {
		return address;
	}



	public int getCompGnd() {
		return compGnd;
	}



	public int getCompXmm() {
		return compXmm;
	}



	public int getCompYmm() {
		return compYmm;
	}



	public int getrGnd() {
		return rGnd;
	}



	public int getrXml() {
		return rXml;
	}



	public int getrYml() {
		return rYml;
	}



	public int getCompXmm_low() {
		return compXmm_low;
	}



	public int getCompYmm_high() {
		return compYmm_high;
	}



	public int getrXml_low() {
		return rXml_low;
	}



	public int getrYml_high() {
		return rYml_high;
	}



	@Override
	public String toString() {
		return "MannequinCalibration [address=" + address + ", compGnd="
				+ compGnd + ", compXmm=" + compXmm + ", compYmm=" + compYmm
				+ ", rGnd=" + rGnd + ", rXml=" + rXml + ", rYml=" + rYml
				+ ", compXmm_low=" + compXmm_low + ", compYmm_high="
				+ compYmm_high + ", rXml_low=" + rXml_low + ", rYml_high="
				+ rYml_high + "]";
	}

	
	
}
