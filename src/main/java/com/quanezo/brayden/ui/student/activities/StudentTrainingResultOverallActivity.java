package com.quanezo.brayden.ui.student.activities;

import android.os.Bundle;
import android.view.View;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.teacher.views.MannequinOverallFragment;
import com.quanezo.braydenpro.R;

/**
 * Student counterpart of the teacher's overall result screen: one MannequinOverallFragment with
 * the own profile's score of the training just recorded. Tapping it opens
 * StudentTrainingResultActivity with the detailed results.
 */
public class StudentTrainingResultOverallActivity extends MoaMoaBaseActivity implements StudentMode {

	MannequinOverallFragment mannequin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first, because it holds the container the fragment goes into.
		setContentView(R.layout.student_training_result_overall_activity);
		init();
	}

	private void init() {
		mannequin = new MannequinOverallFragment();
		// Must name the same container as the replaceFragment call below.
		mannequin.setContainerId(R.id.mannequin_container1);
		// StudentMode makes this the own profile.
		mannequin.setUserInfo(getUserInfo());
		replaceFragment(R.id.mannequin_container1, mannequin);
	}

	@Override
	public void onStart() {
		// The fragment's view is created during super.onStart().
		super.onStart();
		// The fragment's own click opens the teacher's result screen; here it leads to the
		// student's.
		View clickMe = findViewById(R.id.clickMe);
		// onStart runs on every return to this screen, so the listener is set again each time.
		clickMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNext();
			}
		});
	}

	@Override
	public void goNext() {
		super.goNext();
		gotoActivity(StudentTrainingResultActivity.class);
	}
}
