/*
 * Loads the teacher main-menu switches from the MainMenuInfoTeacher preference store when
 * constructed, and commit writes the same eight switches back. Each read passes the field's
 * existing value as the default, so a key that was never saved leaves the value the parent class
 * gave it. The key strings in the constructor and in commit must match one for one, or a saved
 * choice will not be read back.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.prefer.PreferenceMgr;

class TeacherMenuFromGeneral extends TeacherMenu {


    /**
     * Uses the application context rather than a caller's context, so it can be built anywhere
     * once the application exists.
     */
    public TeacherMenuFromGeneral(){
        Context context = MoaMoaApplication.getContext();
        PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfoTeacher);
        isMonitor = pref.getBoolean("isMonitor", isMonitor);
        isAssessment = pref.getBoolean("isAssessment", isAssessment);

        // The sub-options are read on their own; nothing here ties them to the isMonitor or
        // isAssessment switches.
        isMonitorOnePersonTraining = pref.getBoolean("isMonitorOnePersonTraining", isMonitorOnePersonTraining);
        isMonitorTwoPersonTraining = pref.getBoolean("isMonitorTwoPersonTraining", isMonitorTwoPersonTraining);
        isMonitorChestTraining = pref.getBoolean("isMonitorChestTraining", isMonitorChestTraining);
        isMonitorBreatheTraining = pref.getBoolean("isMonitorBreatheTraining", isMonitorBreatheTraining);

        isAssessmentOnePersonTraining = pref.getBoolean("isAssessmentOnePersonTraining", isAssessmentOnePersonTraining);
        isAssessmentTwoPersonTraining = pref.getBoolean("isAssessmentTwoPersonTraining", isAssessmentTwoPersonTraining);

    }

    @Override
    public void commit(){
        Context context = MoaMoaApplication.getContext();
        PreferenceMgr pref =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MainMenuInfoTeacher);
        pref.setBoolean("isMonitor", isMonitor);
        pref.setBoolean("isAssessment", isAssessment);

        pref.setBoolean("isMonitorOnePersonTraining", isMonitorOnePersonTraining);
        pref.setBoolean("isMonitorTwoPersonTraining", isMonitorTwoPersonTraining);
        pref.setBoolean("isMonitorChestTraining", isMonitorChestTraining);
        pref.setBoolean("isMonitorBreatheTraining", isMonitorBreatheTraining);

        pref.setBoolean("isAssessmentOnePersonTraining", isAssessmentOnePersonTraining);
        pref.setBoolean("isAssessmentTwoPersonTraining", isAssessmentTwoPersonTraining);
    }
}
