/*
 * Holds the menu choice made from the regular menu, which survives restarts through preferences.
 * Its constructor creates both sub-menus and reads isStudent from the MainMenuInfo preference,
 * defaulting to the field's initial true. commit saves both sub-menus, then isStudent. init
 * ignores the history record, because this state never comes from history.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;

class MainMenuFromGeneral extends MainMenu {

	/* ================================================================== */
	private static MainMenuFromGeneral instance = null;

	/* ================================================================== */
	public static MainMenuFromGeneral getInstance() {
		if (instance == null) {
			instance = new MainMenuFromGeneral();
		}
		return instance;
	}

	/* ================================================================== */
	private MainMenuFromGeneral() {
		
		Context context = MoaMoaApplication.getContext();
		
		studentMenu = new StudentMenuFromGeneral();
		teacherMenu = new TeacherMenuFromGeneral();
		
		boolean ret;
		// Seeding ret with the field makes the field initializer the default when the preference
		// key is missing.
		ret = this.isStudent;
		ret = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfo).
			getBoolean("isStudent", ret);
		isStudent = ret;
	}

	/* ================================================================== */
    // From History
	@Override
	public void init(HistoryVO history) {
	}

	/**
	 * super.commit runs first, so the sub-menu preferences are written before isStudent.
	 */
	@Override
	public void commit() {
		
		super.commit();
		
		Context context = MoaMoaApplication.getContext();
		PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfo);

		pref.setBoolean("isStudent", isStudent);
	}
	
}
