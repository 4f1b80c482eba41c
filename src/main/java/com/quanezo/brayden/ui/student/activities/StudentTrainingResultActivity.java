/*
 * Student-mode result screen that keeps TrainingResultActivity's behaviour but always inflates the
 * student layout.
 */
package com.quanezo.brayden.ui.student.activities;

import com.quanezo.brayden.ui.common.activities.TrainingResultActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.braydenpro.R;

public class StudentTrainingResultActivity extends TrainingResultActivity implements StudentMode {

    @Override
    public void setContentView(int layoutResID) {
        // Any layout id passed in is ignored.
        super.setContentView(R.layout.student_training_result_activity);
    }
}
