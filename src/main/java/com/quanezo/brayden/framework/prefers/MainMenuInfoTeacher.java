/*
 * Lists the key strings for teacher menu options: two top-level flags, plus per-training keys
 * grouped under the monitor and assessment modes.
 */
package com.quanezo.brayden.framework.prefers;

public class MainMenuInfoTeacher {
	
	/** IS_MONITOR CHECKED */
	public static final String IS_MONITOR = "isMonitor";
	/** IS_ASSESSMENT CHECKED */
	public static final String IS_ASSESSMENT ="isAssessment";
	
	// IS_MONITOR system
	public static final String IS_MONITOR_ONE_PERSON_TRAINING = "isMonitorOnePersonTraining";
	/**
	 * Monitor keys cover one-person, two-person, chest and breathe training, with each key string
	 * prefixed by isMonitor.
	 */
	public static final String IS_MONITOR_TWO_PERSON_TRAINING = "isMonitorTwoPersonTraining";
	public static final String IS_MONITOR_CHEST_TRAINING = "isMonitorChestTraining";
	public static final String IS_MONITOR_BREATHE_TRAINING = "isMonitorBreatheTraining";
	
	// IS_ASSESSMENT system
	public static final String IS_ASSESSMENT_ONE_PERSON_TRAINING = "isAssessmentOnePersonTraining";
	/**
	 * Only the one-person and two-person variants exist for assessment.
	 */
	public static final String IS_ASSESSMENT_TWO_PERSON_TRAINING = "isAssessmentTwoPersonTraining";

}
