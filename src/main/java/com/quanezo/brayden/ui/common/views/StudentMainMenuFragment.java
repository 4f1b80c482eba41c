/*
 * Shows the student main menu and stores the user's choices in the shared menu state returned by
 * MainMenu.getInstance(From.FROM_MENU). Each click handler changes flags on that MainMenu or its
 * StudentMenu, calls commit(), then calls update(), which reads the state back and marks the
 * matching buttons as selected. The teacher button swaps in the teacher menu fragment. The
 * self-training and time-based buttons set the mode for the chosen training type and then open the
 * matching activity. The fragment registers its worker listener in onStart and removes it in
 * onStop.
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
import com.quanezo.brayden.ui.common.scenarios.menu.StudentMenu;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTimeBasedTrainingActivity;
import com.quanezo.braydenpro.R;

public class StudentMainMenuFragment extends Fragment {
	/**
	 * Set in onCreateView before init() runs, because init() looks up every button inside this
	 * view.
	 */
	View rootView;
	
	View btnStudent, btnTeacher;
	View btnOnePersonTraining, btnTwoPersonTraining, btnChestTraining, btnBreatheTraining;
	View btnSelfTraining, btnTimeBasedTraining;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.student_main_menu_fragment, container, false);
		// init() finds the buttons and runs update(), so the view already shows the stored menu
		// state when it is returned.
		init();
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reads the menu state again each time the fragment starts, so the buttons match any
		// change made while it was stopped, for example inside a training activity it opened.
		update();
		// Paired with removeListener in onStop, so the listener is registered only between start
		// and stop.
		WorkerBeacon.getInstance().addListener(workerResultListener, handler);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		WorkerBeacon.getInstance().removeListener(workerResultListener);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, normally
	 * the main thread, and is passed to WorkerBeacon together with the listener.
	 */
	Handler handler = new Handler();
	
	WorkerResultListener workerResultListener = new WorkerResultListener() {
		
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state != WorkState.Stop) {
			}
		}
	};
	
	private void init() {
		btnStudent = rootView.findViewById(R.id.btnStudent);
		btnTeacher = rootView.findViewById(R.id.btnTeacher);
		btnOnePersonTraining = rootView.findViewById(R.id.btnOnePersonTraining);
		btnTwoPersonTraining = rootView.findViewById(R.id.btnTwoPersonTraining);
		btnChestTraining = rootView.findViewById(R.id.btnChestTraining);
		btnBreatheTraining = rootView.findViewById(R.id.btnBreatheTraining);
		
		btnSelfTraining = rootView.findViewById(R.id.btnSelfTraining);
		btnTimeBasedTraining = rootView.findViewById(R.id.btnTimeBasedTraining);
		// Runs before the click listeners are attached, so the first selection state comes from
		// the stored menu and not from the layout defaults.
		update();
		
		btnStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				
				menu.setStudent(true);
				// commit() runs before update(), and update() fetches the menu again to set the
				// selected state of each button.
				menu.commit();
				update();
			}
		});
		btnTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				
				menu.setStudent(false);
				menu.commit();
				
				update();
				
				// The host activity must be a MoaMoaBaseActivity, or this cast throws
				// ClassCastException.
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				// The teacher flag is committed first, then the teacher menu fragment replaces
				// what is in fragment_place_main_menu.
				acitivty.replaceFragment(R.id.fragment_place_main_menu, new TeacherMainMenuFragement());
			}

		});
		
		// The four training-type handlers keep the types mutually exclusive: each sets its own
		// flag and clears the other three. For example, tapping chest after one-person leaves only
		// chest set, so update() selects only that button.
		btnOnePersonTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				
				studentMenu.setOnePersonTraining(true);
				studentMenu.setTwoPersonTraining(false);
				studentMenu.setChestTraining(false);
				studentMenu.setBreatheTraining(false);
				
				menu.commit();
				update();
			}
		});
		btnTwoPersonTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				
				studentMenu.setOnePersonTraining(false);
				studentMenu.setTwoPersonTraining(true);
				studentMenu.setChestTraining(false);
				studentMenu.setBreatheTraining(false);
				
				menu.commit();
				update();
			}

		});
		btnChestTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				
				studentMenu.setOnePersonTraining(false);
				studentMenu.setTwoPersonTraining(false);
				studentMenu.setChestTraining(true);
				studentMenu.setBreatheTraining(false);
				
				menu.commit();
				update();
			}

		});
		btnBreatheTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				
				studentMenu.setOnePersonTraining(false);
				studentMenu.setTwoPersonTraining(false);
				studentMenu.setChestTraining(false);
				studentMenu.setBreatheTraining(true);
				
				menu.commit();
				update();
				
			}
		});
		
		// Self-training mode is set only on the training type whose flag is on, and the time-based
		// flag for that type is cleared. If no type is set, no flags change but the activity still
		// opens.
		btnSelfTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				
				if(studentMenu.isOnePersonTraining()) {
					studentMenu.setOnePersonSelfTraining(true);
					studentMenu.setOnePersonTimeBasedTraining(false);
				}
				if(studentMenu.isTwoPersonTraining()) {
					studentMenu.setTwoPersonSelfTraining(true);
					studentMenu.setTwoPersonTimeBasedTraining(false);
				}
				if(studentMenu.isChestTraining()) {
					studentMenu.setChestSelfTraining(true);
					studentMenu.setChestTimeBasedTraining(false);
				}
				if(studentMenu.isBreatheTraining()) {
					studentMenu.setBreatheSelfTraining(true);
					studentMenu.setBreatheTimeBasedTraining(false);
				}
				
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(StudentSelfTrainingActivity.class);
			}
		});
		
		// Mirrors the self-training handler: it sets time-based mode and clears self-training mode
		// for the active type, then opens the time-based activity.
		btnTimeBasedTraining.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
				StudentMenu studentMenu = menu.getStudentMenu();
				if(studentMenu.isOnePersonTraining()) {
					studentMenu.setOnePersonSelfTraining(false);
					studentMenu.setOnePersonTimeBasedTraining(true);
				}
				if(studentMenu.isTwoPersonTraining()) {
					studentMenu.setTwoPersonSelfTraining(false);
					studentMenu.setTwoPersonTimeBasedTraining(true);
				}
				if(studentMenu.isChestTraining()) {
					studentMenu.setChestSelfTraining(false);
					studentMenu.setChestTimeBasedTraining(true);
				}
				
				if(studentMenu.isBreatheTraining()) {
					studentMenu.setBreatheSelfTraining(false);
					studentMenu.setBreatheTimeBasedTraining(true);
				}
				menu.commit();
				update();
				
				MoaMoaBaseActivity acitivty = (MoaMoaBaseActivity) getActivity();
				acitivty.gotoActivity(StudentTimeBasedTrainingActivity.class);
			}
		});
		
	}
	/**
	 * The teacher button shows the negation of isStudent, so exactly one of the two is selected.
	 */
	private void update() {
		MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
		btnStudent.setSelected(menu.isStudent());
		btnTeacher.setSelected(!menu.isStudent());
		
		StudentMenu studentMenu = menu.getStudentMenu();
				
		btnOnePersonTraining.setSelected(studentMenu.isOnePersonTraining());
		btnTwoPersonTraining.setSelected(studentMenu.isTwoPersonTraining());
		btnChestTraining.setSelected(studentMenu.isChestTraining());
		btnBreatheTraining.setSelected(studentMenu.isBreatheTraining());
		
		// The self and time-based buttons show the sub-mode of the active training type. Because
		// the types are exclusive, at most one branch runs after a type button is used. If no type
		// is set, both buttons keep their previous selected state.
		if(studentMenu.isOnePersonTraining()) {
			btnSelfTraining.setSelected(studentMenu.isOnePersonSelfTraining());
			btnTimeBasedTraining.setSelected(studentMenu.isOnePersonTimeBasedTraining());
		}
		if(studentMenu.isTwoPersonTraining()) {
			btnSelfTraining.setSelected(studentMenu.isTwoPersonSelfTraining());
			btnTimeBasedTraining.setSelected(studentMenu.isTwoPersonTimeBasedTraining());
		}
		if(studentMenu.isChestTraining()) {
			btnSelfTraining.setSelected(studentMenu.isChestSelfTraining());
			btnTimeBasedTraining.setSelected(studentMenu.isChestTimeBasedTraining());
		}
		if(studentMenu.isBreatheTraining()) {
			btnSelfTraining.setSelected(studentMenu.isBreatheSelfTraining());
			btnTimeBasedTraining.setSelected(studentMenu.isBreatheTimeBasedTraining());
		}
		
	}
}
