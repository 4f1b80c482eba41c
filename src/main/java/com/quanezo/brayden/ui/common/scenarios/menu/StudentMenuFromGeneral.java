/*
 * Loads a student's menu selection from the MainMenuInfoStudent preference set when created, and
 * writes it back on commit. All twelve flags, four categories and eight self or time-based
 * variants, are read and written under keys equal to their field names. The read keys and the
 * written keys must stay identical, or a saved choice is lost on the next start. A missing key
 * keeps the field initializer from StudentMenu, because field initializers run before this
 * constructor body.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;

class StudentMenuFromGeneral extends StudentMenu {

	public StudentMenuFromGeneral() {
		
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref;
		boolean ret;
		
		pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfoStudent);

		// Each block seeds ret with the current field value, so that value becomes the getBoolean
		// default.
		ret = isOnePersonTraining;
		ret = pref.getBoolean("isOnePersonTraining", ret);
		isOnePersonTraining = ret;
		
		ret = isTwoPersonTraining;
		ret = pref.getBoolean("isTwoPersonTraining", ret);
		isTwoPersonTraining = ret;
		
		ret = isChestTraining;
		ret = pref.getBoolean("isChestTraining", ret);
		isChestTraining = ret;
		
		ret = isBreatheTraining;
		ret = pref.getBoolean("isBreatheTraining", ret);
		isBreatheTraining = ret;
		
		
		ret = isOnePersonSelfTraining;
		ret = pref.getBoolean("isOnePersonSelfTraining", ret);
		isOnePersonSelfTraining = ret;
		
		ret = isOnePersonTimeBasedTraining;
		ret = pref.getBoolean("isOnePersonTimeBasedTraining", ret);
		isOnePersonTimeBasedTraining = ret;
		
		ret = isTwoPersonSelfTraining;
		ret = pref.getBoolean("isTwoPersonSelfTraining", ret);
		isTwoPersonSelfTraining = ret;
		
		ret = isTwoPersonTimeBasedTraining;
		ret = pref.getBoolean("isTwoPersonTimeBasedTraining", ret);
		isTwoPersonTimeBasedTraining = ret;
		
		ret = isChestSelfTraining;
		ret = pref.getBoolean("isChestSelfTraining", ret);
		isChestSelfTraining = ret;
		
		ret = isChestTimeBasedTraining;
		ret = pref.getBoolean("isChestTimeBasedTraining", ret);
		isChestTimeBasedTraining = ret;
		
		ret = isBreatheSelfTraining;
		ret = pref.getBoolean("isBreatheSelfTraining", ret);
		isBreatheSelfTraining = ret;
		
		ret = isBreatheTimeBasedTraining;
		ret = pref.getBoolean("isBreatheTimeBasedTraining", ret);
		isBreatheTimeBasedTraining = ret;
	}
	
	/**
	 * Every flag is written, including those of unselected categories, so the variant chosen for
	 * each category is remembered separately.
	 */
	@Override
	public void commit() {
		
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfoStudent);
		pref.setBoolean("isOnePersonTraining", isOnePersonTraining);
		pref.setBoolean("isTwoPersonTraining", isTwoPersonTraining);
		pref.setBoolean("isChestTraining", isChestTraining);
		pref.setBoolean("isBreatheTraining", isBreatheTraining);

		pref.setBoolean("isOnePersonSelfTraining", isOnePersonSelfTraining);
		pref.setBoolean("isOnePersonTimeBasedTraining", isOnePersonTimeBasedTraining);
		pref.setBoolean("isTwoPersonSelfTraining", isTwoPersonSelfTraining);
		pref.setBoolean("isTwoPersonTimeBasedTraining", isTwoPersonTimeBasedTraining);
		pref.setBoolean("isChestSelfTraining", isChestSelfTraining);
		pref.setBoolean("isChestTimeBasedTraining", isChestTimeBasedTraining);
		pref.setBoolean("isBreatheSelfTraining", isBreatheSelfTraining);
		pref.setBoolean("isBreatheTimeBasedTraining", isBreatheTimeBasedTraining);
	}
}
