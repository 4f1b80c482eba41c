/*
 * Rebuilds a menu selection from a saved history record, so the shared queries in MainMenu can
 * describe that record. The constructor only creates history-backed sub-menus; init must be called
 * with a non-null record before the flags mean anything. Each record field is treated as true only
 * when it equals 1, and isStudent is true only when the user id is 0.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

import com.quanezo.brayden.framework.db.dvo.HistoryVO;

class MainMenuFromHistory extends MainMenu {

	/* ================================================================== */
	private static MainMenuFromHistory instance = null;

	/* ================================================================== */
	public static MainMenuFromHistory getInstance() {
		if (instance == null) {
			instance = new MainMenuFromHistory();
		}
		return instance;
	}

	/* ================================================================== */
	private MainMenuFromHistory() {
		
		studentMenu = new StudentMenuFromHistory();
		teacherMenu = new TeacherMenuFromHistory();
	}

	/* ================================================================== */
    // From History
	@Override
	public void init(HistoryVO history) {

		boolean enabled;

		// A user id of 0 marks a student record; any other id selects the teacher sub-menu.
		isStudent = (history.getUserId() == 0 );
		boolean isChest = (history.getIsPressure() == 1 );
		boolean isBreathe = (history.getIsBreathe() == 1 ); 
		boolean isOnePerson = (history.getIsOnePerson() == 1 ); 
		boolean isMonitoring = (history.getIsMonitoring() == 1 ); 
		boolean isSelfTraining = (history.getIsSelfTraining() == 1);
		
		// Chest plus breathe gives a one-person or two-person category, and one of them alone
		// gives chest or breathe training. For example, pressure 1, breathe 1, one-person 0 and
		// self-training 1 set two-person training and two-person self training, and leave
		// one-person, chest and breathe false.
		studentMenu.setOnePersonTraining(isChest && isBreathe&& isOnePerson);
		studentMenu.setTwoPersonTraining(isChest && isBreathe&& !isOnePerson);
		studentMenu.setChestTraining(isChest && !isBreathe);
		studentMenu.setBreatheTraining(!isChest && isBreathe);

		studentMenu.setOnePersonSelfTraining(isChest && isBreathe&& isOnePerson&& isSelfTraining);
		studentMenu.setOnePersonTimeBasedTraining(isChest && isBreathe&& isOnePerson&&!isSelfTraining);
		studentMenu.setTwoPersonSelfTraining(isChest && isBreathe&&!isOnePerson&& isSelfTraining);
		studentMenu.setTwoPersonTimeBasedTraining(isChest && isBreathe&&!isSelfTraining);
		studentMenu.setChestSelfTraining(isChest&&!isBreathe&& isSelfTraining);
		studentMenu.setChestTimeBasedTraining(isChest&&!isBreathe&&!isSelfTraining);
		studentMenu.setBreatheSelfTraining(!isChest&&isBreathe&&isSelfTraining);
		studentMenu.setBreatheTimeBasedTraining(!isChest&&isBreathe&&!isSelfTraining);
		
		// Monitor and assessment are set as complements, so exactly one of them is true after
		// init.
		enabled = isMonitoring;
		teacherMenu.setMonitor(enabled);
		enabled = !isMonitoring;
		teacherMenu.setAssessment(enabled);
		
		teacherMenu.setMonitorOnePersonTraining(isChest && isBreathe && isMonitoring&& isOnePerson);
		teacherMenu.setMonitorTwoPersonTraining(isChest && isBreathe && isMonitoring&&!isOnePerson);
		teacherMenu.setMonitorChestTraining(isMonitoring &&isChest&&!isBreathe);
		teacherMenu.setMonitorBreatheTraining(isMonitoring &&!isChest&&isBreathe);

		teacherMenu.setAssessmentOnePersonTraining(isChest && isBreathe&&!isMonitoring&& isOnePerson);
		
		// Two-person assessment needs both chest and breathe, no monitoring, and not one-person.
		enabled = (isChest && isBreathe) && !isMonitoring && !isOnePerson;
		teacherMenu.setAssessmentTwoPersonTraining(enabled);
	}

}
