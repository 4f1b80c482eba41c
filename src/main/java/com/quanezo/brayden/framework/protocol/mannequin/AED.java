/*
 * Lists the assessment steps, each pairing a drawable resource with a view id from R, and maps an
 * int ordinal back to a step. Only SHOCK_DELIVER has an image other than transparent, and NOTHING
 * uses 0 as its view id.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

import com.quanezo.braydenpro.R;

public enum AED {
	NOTHING					(R.drawable.transparent, 0),
	CHECK_RESPONSE			(R.drawable.transparent, R.id.assessment_check_list_1),
	CALL_RESCUE				(R.drawable.transparent, R.id.assessment_check_list_2),
	CHECK_BREATHE			(R.drawable.transparent, R.id.assessment_check_list_3),
	CHECK_PULSE				(R.drawable.transparent, R.id.assessment_check_list_4),
	TURN_ON					(R.drawable.transparent, R.id.chkAssessment_aed_1),
	ATTACH_THE_PAD_CORRECTLY(R.drawable.transparent, R.id.chkAssessment_aed_2),
	DIRECT_PEOPLE_TO_DO_NOT_TOUCH_THE_PATIENT
							(R.drawable.transparent, R.id.chkAssessment_aed_3),
	SHOCK_DELIVER			(R.drawable.result_shockdeliver_1, R.id.chkAssessment_aed_4),
	DO_CPR					(R.drawable.transparent, R.id.chkAssessment_aed_5)
	;

	private int imageId; 
	private int viewId; 
	
	private AED(int inImageId, int inViewId){
		this.imageId = inImageId;
		this.viewId  = inViewId;
	}
	
	public int getImageId() {
		return this.imageId;
	}
	
	public int getViewId() {
		return this.viewId;
	}
	
	/**
	 * Overloads the built-in valueOf(String) with a lookup by ordinal, so the order of the
	 * constants is part of the mapping: 8 gives SHOCK_DELIVER, while -1 or 10 gives NOTHING.
	 */
	public static AED valueOf(int inValue){
		AED ret = NOTHING;
		for (AED position : AED.values()) {
			if (position.ordinal() == inValue){
				ret = position;
				break;
			}
		}
		return ret;
	}
}
