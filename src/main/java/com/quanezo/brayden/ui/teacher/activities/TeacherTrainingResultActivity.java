/*
 * Reuses the shared training result screen but always inflates the teacher layout, whatever layout
 * id the base class passes to setContentView.
 */
package com.quanezo.brayden.ui.teacher.activities;

import com.quanezo.brayden.ui.common.activities.TrainingResultActivity;
import com.quanezo.brayden.ui.common.activities.identify.TeacherMode;
import com.quanezo.braydenpro.R;

public class TeacherTrainingResultActivity extends
		TrainingResultActivity implements TeacherMode {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.teacher_training_result_activity);
	}
}
