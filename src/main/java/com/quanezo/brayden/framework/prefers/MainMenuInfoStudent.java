package com.quanezo.brayden.framework.prefers;

/**
 * 클래스명 : MainMenuInfoStudent
 * 클래스설명 : 메인메뉴 학생용 정보
 * 
 */
public class MainMenuInfoStudent {
	/** 1인트레이닝  */	
	public static final String IS_ONE_PERSON_TRAINING = "isOnePersonTraining";	
	/** 2인트레이닝  */	
	public static final String IS_TWO_PERSON_TRAINING = "isTwoPersonTraining";	
	/** 가슴 트레이닝 */	
	public static final String IS_CHEST_PERSON_TRAINING = "isChestTraining";	
	/** 호흡 트레이닝 */
	public static final String IS_BREATHE_PERSON_TRAINING = "isBreatheTraining";
	
	/** 1인트레이닝 혼자하기(Self training) */	
	public static final String IS_ONE_PERSON_SELF_TRAINING = "isOnePersonSelfTraining";	
	
	/** 2인트레이닝 혼자하기(Self training) */	
	public static final String IS_TWO_PERSON_SELF_TRAINING = "isTwoPersonSelfTraining";	
	
	/** 가슴 트레이닝 혼자하기(Self training) */	
	public static final String IS_CHEST_PERSON_SELF_TRAINING = "isChestSelfTraining";
	
	/** 호흡 트레이닝 혼자하기(Self training) */	
	public static final String IS_BREATHE_PERSON_SELF_TRAINING = "isBreatheSelfTraining";
	
	/** 1인트레이닝 시간기반(Time-Based Training) */	
	public static final String IS_ONE_PERSON_TIME_BASED_TRAINING = "isOnePersonTimeBasedTraining";	
	/** 2인트레이닝 시간기반(Time-Based Training) */	
	public static final String IS_TWO_PERSON_TIME_BASED_TRAINING = "isTwoPersonTimeBasedTraining";	
	/** 가슴 트레이닝 시간기반(Time-Based Training) */	
	public static final String IS_CHEST_PERSON_TIME_BASED_TRAINING = "isChestTimeBasedTraining";	
	/** 호흡 트레이닝 시간기반(Time-Based Training) */
	public static final String IS_BREATHE_PERSON_TIME_BASED_TRAINING = "isBreatheTimeBasedTraining";
	
	

}
