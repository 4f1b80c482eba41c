/*
 * Drives the teacher's main menu, in which ten buttons show as selected or enabled according to
 * the choices held in MainMenu. Each click handler fetches MainMenu.getInstance(From.FROM_MENU),
 * changes the relevant flags and commits. It then calls update(), which reads the same call back
 * and redraws every button. Some clicks also navigate: the student button swaps in the student
 * menu fragment, and the training buttons open a monitoring or assessment activity. update()
 * dereferences the button fields, so init() has to run before it.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.menu.TeacherMenu;
import com.quanezo.brayden.ui.teacher.activities.TeacherAssessmentPrepareActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherMonitoringActivity;
import com.quanezo.braydenpro.R;

public class TeacherMainMenuFragement extends Fragment {

	View rootView;

	/**
	 * Created with the Looper of the thread that constructs the fragment, and passed to
	 * WorkerBeacon so listener callbacks are delivered through it.
	 */
	Handler handler = new Handler();
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state != WorkState.Stop) {
			}
		}
	};

	/**
	 * Inflates without attaching to the container, because the fragment manager adds the returned
	 * view. init() binds and wires every button before the view is handed back.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.teacher_main_menu_fragment, container, false);
		init();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repaints the buttons on each start, so changes committed while another activity was in
		// front show up here. It runs after onCreateView, so the button fields are already set.
		update();
		// The listener is registered here and removed in onStop, so it receives worker callbacks
		// only while the fragment is started.
		WorkerBeacon.getInstance().addListener(workerResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(workerResultListener);
	}

	View btnStudent;
	View btnTeacher;
	View btnMonitor;
	View btnAssessment;
	View btnOnePersonTraining;
	View btnTwoPersonTraining;
	View btnChestTraining;
	View btnBreatheTraining;
	View btnOnePersonTraining2;
	View btnTwoPersonTraining2;

	/**
	 * Looks up the ten buttons, paints their initial state, then attaches click handlers that all
	 * follow the pattern fetch, change flags, commit, update().
	 */
	private void init() {
		btnStudent = (View)rootView.findViewById(R.id.btnStudent);
		btnTeacher = (View)rootView.findViewById(R.id.btnTeacher);
		btnMonitor = (View)rootView.findViewById(R.id.btnMonitor);
		btnAssessment = (View)rootView.findViewById(R.id.btnAssessment);
		btnOnePersonTraining = (View)rootView.findViewById(R.id.btnOnePersonTraining);
		btnTwoPersonTraining = (View)rootView.findViewById(R.id.btnTwoPersonTraining);
		btnChestTraining = (View)rootView.findViewById(R.id.btnChestTraining);
		btnBreatheTraining = (View)rootView.findViewById(R.id.btnBreatheTraining);
		btnOnePersonTraining2 = (View)rootView.findViewById(R.id.btnOnePersonTraining2);
		btnTwoPersonTraining2 = (View)rootView.findViewById(R.id.btnTwoPersonTraining2);
		
		// Must come after every findViewById call, because update() touches each button field.
		update();
		
		btnStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				menu.setStudent(true);
				menu.commit();
				update();
				
				// The host activity must be a MoaMoaBaseActivity, or this cast throws
				// ClassCastException.
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.replaceFragment(R.id.fragment_place_main_menu, new StudentMainMenuFragment());
			}
		});

		// Only clears the student flag, and unlike the student button it stays on this fragment.
		btnTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				menu.setStudent(false);
				menu.commit();
				update();
			}
		});

		// Monitor and assessment are set as a pair, so only one of them is true after the click.
		// update() then enables the matching group of training buttons.
		btnMonitor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitor(true);
				teacherMenu.setAssessment(false);
				menu.commit();
				update();
			}
		});

		btnAssessment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitor(false);
				teacherMenu.setAssessment(true);
				menu.commit();
				update();
			}
		});

		// Each of the four monitor training handlers sets its own flag true and the other three
		// false. It commits and repaints before opening TeacherMonitoringActivity, so the choice
		// is stored before that screen starts.
		btnOnePersonTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitorOnePersonTraining(true);
				teacherMenu.setMonitorTwoPersonTraining(false);
				teacherMenu.setMonitorChestTraining(false);
				teacherMenu.setMonitorBreatheTraining(false);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherMonitoringActivity.class);
			}
		});

		btnTwoPersonTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitorOnePersonTraining(false);
				teacherMenu.setMonitorTwoPersonTraining(true);
				teacherMenu.setMonitorChestTraining(false);
				teacherMenu.setMonitorBreatheTraining(false);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherMonitoringActivity.class);
			}
		});

		btnChestTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitorOnePersonTraining(false);
				teacherMenu.setMonitorTwoPersonTraining(false);
				teacherMenu.setMonitorChestTraining(true);
				teacherMenu.setMonitorBreatheTraining(false);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherMonitoringActivity.class);
			}
		});

		btnBreatheTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setMonitorOnePersonTraining(false);
				teacherMenu.setMonitorTwoPersonTraining(false);
				teacherMenu.setMonitorChestTraining(false);
				teacherMenu.setMonitorBreatheTraining(true);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherMonitoringActivity.class);
			}
		});
		
		// The two assessment handlers follow the same pattern as the monitor ones, with a two-way
		// choice, and open TeacherAssessmentPrepareActivity.
		btnOnePersonTraining2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setAssessmentOnePersonTraining(true);
				teacherMenu.setAssessmentTwoPersonTraining(false);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherAssessmentPrepareActivity.class);
			}
		});

		btnTwoPersonTraining2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				TeacherMenu teacherMenu = menu.getTeacherMenu();
				teacherMenu.setAssessmentOnePersonTraining(false);
				teacherMenu.setAssessmentTwoPersonTraining(true);
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(TeacherAssessmentPrepareActivity.class);
			}
		});
	}

	/**
	 * Maps the stored state onto the views. The student and teacher buttons are selected as
	 * opposites, and isMonitor alone decides which training group is enabled.
	 */
	private void update() {
		MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
		btnStudent.setSelected(menu.isStudent());
		btnTeacher.setSelected(!menu.isStudent());
		
		TeacherMenu teacherMenu = menu.getTeacherMenu();
		btnMonitor.setSelected(teacherMenu.isMonitor());
		btnAssessment.setSelected(teacherMenu.isAssessment());
		
		// Example: when isMonitor is true, the four monitor buttons are enabled and both
		// assessment buttons are disabled. When it is false, the assessment pair is enabled, even
		// if isAssessment is also false. Selection is refreshed only for the enabled group, and
		// the other group keeps its earlier selected state.
		if(teacherMenu.isMonitor()) {
			btnOnePersonTraining.setEnabled(true);
			btnTwoPersonTraining.setEnabled(true);
			btnChestTraining.setEnabled(true);
			btnBreatheTraining.setEnabled(true);
			btnOnePersonTraining2.setEnabled(false);
			btnTwoPersonTraining2.setEnabled(false);
			
			btnOnePersonTraining.setSelected(teacherMenu.isMonitorOnePersonTraining());
			btnTwoPersonTraining.setSelected(teacherMenu.isMonitorTwoPersonTraining());
			btnChestTraining.setSelected(teacherMenu.isMonitorChestTraining());
			btnBreatheTraining.setSelected(teacherMenu.isMonitorBreatheTraining());
		}
		else {
			btnOnePersonTraining.setEnabled(false);
			btnTwoPersonTraining.setEnabled(false);
			btnChestTraining.setEnabled(false);
			btnBreatheTraining.setEnabled(false);
			btnOnePersonTraining2.setEnabled(true);
			btnTwoPersonTraining2.setEnabled(true);
			
			btnOnePersonTraining2.setSelected(teacherMenu.isAssessmentOnePersonTraining());
			btnTwoPersonTraining2.setSelected(teacherMenu.isAssessmentTwoPersonTraining());
		}
	}
}
