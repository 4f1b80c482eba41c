/*
 * Builds command packets for the mannequin: each is a byte array opening with an opcode (0x51
 * status request, 0x52 calibration, 0x54 real-time start, 0x58 real-time stop) followed by
 * single-byte parameters, each taken as element 0 of Int2.byte1.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

import com.quanezo.brayden.framework.utils.Int2;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.data.CalibrationSetting;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;

public class FactoryProtocolToMannequin {
	/**
	 * Sends the RUN_AS ordinal, so reordering that enum changes the byte sent.
	 */
	public static byte[] getStatusRequest(int inTabletId, RUN_AS inRunAs) {
		byte[] ba = new byte[]{
				(byte)0x51, Int2.byte1(inTabletId)[0], Int2.byte1(inRunAs.ordinal())[0],
		};
		return ba;
	}
	
	public static byte[] getCalibrationRequest() {
		CalibrationSetting calibrationSetting = new CalibrationSetting();

		float dop_x = calibrationSetting.getCompX();
		float dop_y = calibrationSetting.getCompY();
		int compx = BraydenUnitConverter.getDepthOfPressureFromCm(dop_x);
		int compy = BraydenUnitConverter.getDepthOfPressureFromCm(dop_y);
		
		float breath_x = calibrationSetting.getRespX();
		float breath_y = calibrationSetting.getRespY();
		// Breathe volumes are cast to int before conversion, dropping any fraction of a
		// millilitre.
		int respx = BraydenUnitConverter.getBreatheFromMl((int)breath_x);
		int respy = BraydenUnitConverter.getBreatheFromMl((int)breath_y);
		
		Setting setting = Setting.getInstance(From.FROM_MENU);
		// Slow and fast compression rates come from the menu settings; the float casts are undone
		// by the int casts when packing.
		float compx_rate = (float)setting.getSlowCRate();
		float compy_rate = (float)setting.getFastCRate();
		
		int ledRange = calibrationSetting.getLedRange();

		byte[] ba = new byte[]{
				(byte)0x52, Int2.byte1(compx)[0], Int2.byte1(compy)[0], Int2.byte1(respx)[0], Int2.byte1(respy)[0],
				Int2.byte1((int)compx_rate)[0], Int2.byte1((int)compy_rate)[0], Int2.byte1(ledRange)[0]
		};
		return ba;
	}
	
	/**
	 * Like the status request, this sends the RT_AS ordinal, so that enum's order matters too.
	 */
	public static byte[] getRTtransferStart(RT_AS rTransfer) {
		byte[] ba = new byte[]{
				(byte)0x54, Int2.byte1(rTransfer.ordinal())[0],
		};
		return ba;
	}

	public static byte[] getRTtransferStop() {
		byte[] ba = new byte[]{
				(byte)0x58
		};
		return ba;
	}
}
