/*
 * Holds a teacher's menu selection: a choice between monitor and assessment, plus the training
 * flags for each. The defaults are monitor mode with one-person training, and one-person training
 * for assessment. The fields have package access and are changed only through independent setters,
 * which keep no flags exclusive. MainMenu decides the mode from isMonitor.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

public abstract class TeacherMenu {
	
	// 모니터/평가
	boolean isMonitor = true;
	/**
	 * MainMenuFromHistory sets this as the opposite of isMonitor; MainMenu itself never reads it.
	 */
	boolean isAssessment = false;
	
	// 훈련/테스트 메뉴 
	
	// 모니터
	boolean isMonitorOnePersonTraining = true;
	/**
	 * MainMenu reads these only while isMonitor is true.
	 */
	boolean isMonitorTwoPersonTraining = false;
	boolean isMonitorChestTraining = false;
	boolean isMonitorBreatheTraining = false;
	
	// 평가
	boolean isAssessmentOnePersonTraining = true;
	/**
	 * MainMenu reads the assessment flags only while isMonitor is false.
	 */
	boolean isAssessmentTwoPersonTraining = false;

	public boolean isMonitor() {
		return isMonitor;
	}
	public void setMonitor(boolean isMonitor) {
		this.isMonitor = isMonitor;
	}
	public boolean isAssessment() {
		return isAssessment;
	}
	public void setAssessment(boolean isAssessment) {
		this.isAssessment = isAssessment;
	}
	public boolean isMonitorOnePersonTraining() {
		return isMonitorOnePersonTraining;
	}
	public void setMonitorOnePersonTraining(boolean isMonitorOnePersonTraining) {
		this.isMonitorOnePersonTraining = isMonitorOnePersonTraining;
	}
	public boolean isMonitorTwoPersonTraining() {
		return isMonitorTwoPersonTraining;
	}
	public void setMonitorTwoPersonTraining(boolean isMonitorTwoPersonTraining) {
		this.isMonitorTwoPersonTraining = isMonitorTwoPersonTraining;
	}
	public boolean isMonitorChestTraining() {
		return isMonitorChestTraining;
	}
	public void setMonitorChestTraining(boolean isMonitorChestTraining) {
		this.isMonitorChestTraining = isMonitorChestTraining;
	}
	public boolean isMonitorBreatheTraining() {
		return isMonitorBreatheTraining;
	}
	public void setMonitorBreatheTraining(boolean isMonitorBreatheTraining) {
		this.isMonitorBreatheTraining = isMonitorBreatheTraining;
	}
	public boolean isAssessmentOnePersonTraining() {
		return isAssessmentOnePersonTraining;
	}
	public void setAssessmentOnePersonTraining(boolean isAssessmentOnePersonTraining) {
		this.isAssessmentOnePersonTraining = isAssessmentOnePersonTraining;
	}
	public boolean isAssessmentTwoPersonTraining() {
		return isAssessmentTwoPersonTraining;
	}
	public void setAssessmentTwoPersonTraining(boolean isAssessmentTwoPersonTraining) {
		this.isAssessmentTwoPersonTraining = isAssessmentTwoPersonTraining;
	}

	/**
	 * Decides whether and where the teacher flags are stored; MainMenu.commit calls it together
	 * with the student commit.
	 */
	public abstract void commit();
}
