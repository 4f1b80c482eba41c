/*
 * Keeps the user's training menu choice in two shared singletons and answers questions about it.
 * One singleton loads its choice from preferences and saves it back; the other is filled from a
 * history record through init. getInstance picks one of them, and every query then reads either
 * the student or the teacher sub-menu, depending on isStudent. When the history menu is used,
 * init(history) has to run before the queries, or they read the field defaults. commit writes both
 * sub-menus through their own commit methods.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.ui.common.scenarios.EnvironmentMgr;
import com.quanezo.braydenpro.R;

public abstract class MainMenu {
	
	/**
	 * Selects the sub-menu that every query below reads: true uses studentMenu, false uses
	 * teacherMenu. It stays true until a subclass loads it or sets it.
	 */
	protected boolean isStudent = true;

	public MainMenu() {
		super();
	}

	/**
	 * FROM_AUTO is first resolved through EnvironmentMgr.isHistoryMode, so the result depends on
	 * the environment at call time. Each call returns the same lazily created instance of its
	 * class, so changes made through one caller are seen by every other caller.
	 */
	public static MainMenu getInstance(From from) {
		MainMenu ret = MainMenuFromGeneral.getInstance();
		
		EnvironmentMgr environmentMgr = EnvironmentMgr.getInstance();
		
		/* FROM_AUTO */ {
			if( from == From.FROM_AUTO ) {
				if( environmentMgr.isHistoryMode() ) {
					from = From.FROM_HISTORY;
				} else {
					from = From.FROM_MENU;
				}
			}
		}
		if( from == From.FROM_MENU ) {
			ret = MainMenuFromGeneral.getInstance();
		} else if( from == From.FROM_HISTORY ) {
			ret = MainMenuFromHistory.getInstance();
		} else {
			// Only a null from reaches this branch, because FROM_AUTO has already been replaced by
			// FROM_MENU or FROM_HISTORY.
			ret = MainMenuFromGeneral.getInstance();
			
		}

		return ret;
	}

	public boolean isStudent() {
		return isStudent;
	}

	public void setStudent(boolean isStudent) {
		this.isStudent = isStudent;
	}

	/**
	 * The subclass constructors assign these; the queries dereference them without a null check.
	 */
	protected StudentMenu studentMenu;
	protected TeacherMenu teacherMenu;
	
	public StudentMenu getStudentMenu() {
		return studentMenu;
	}
	
	public TeacherMenu getTeacherMenu() {
		return teacherMenu;
	}

	abstract public void init(HistoryVO history);
	
	/**
	 * Both sub-menus are written whatever isStudent is, so the unused role's selection is kept
	 * too.
	 */
	public void commit() {
		studentMenu.commit();
		teacherMenu.commit();
	}
	
	/**
	 * For a student, any of breathe, one-person or two-person training enables breathing. For
	 * example, chest training alone gives false. A teacher in monitor mode follows the matching
	 * monitor flags, and a teacher outside monitor mode always gets true.
	 */
	public boolean isEnableBreathe() {
		boolean ret = false;
		
		if( isStudent() ) {
			StudentMenu menu = getStudentMenu();
			if( menu.isBreatheTraining() ) {
				ret = true;
			}
			if( menu.isOnePersonTraining() ) {
				ret = true;
			}
			if( menu.isTwoPersonTraining() ) {
				ret = true;
			}
		} else {
			TeacherMenu menu = getTeacherMenu();
			if( menu.isMonitor() ) {
				if( menu.isMonitorBreatheTraining() ) {
					ret = true;
				}
				if( menu.isMonitorOnePersonTraining() ) {
					ret = true;
				}
				if( menu.isMonitorTwoPersonTraining() ) {
					ret = true;
				}
			} else {
				ret = true;
			}
		}

		return ret;
	}
	
	/**
	 * Mirrors isEnableBreathe with chest in place of breathe. For example, a teacher monitoring
	 * breathe training only gets false here but true from isEnableBreathe.
	 */
	public boolean isEnablePressure() {
		boolean ret = false;

		if( isStudent() ) {
			StudentMenu menu = getStudentMenu();
			if( menu.isChestTraining() ) {
				ret = true;
			}
			if( menu.isOnePersonTraining() ) {
				ret = true;
			}
			if( menu.isTwoPersonTraining() ) {
				ret = true;
			}
		} else {
			TeacherMenu menu = getTeacherMenu();
			if( menu.isMonitor() ) {
				if( menu.isMonitorChestTraining() ) {
					ret = true;
				}
				if( menu.isMonitorOnePersonTraining() ) {
					ret = true;
				}
				if( menu.isMonitorTwoPersonTraining() ) {
					ret = true;
				}
			} else {
				ret = true;
			}
		}

		return ret;
	}
	
	/**
	 * Unlike the enable checks, a teacher outside monitor mode is not always true here; the
	 * assessment one-person flag decides.
	 */
	public boolean isOnePerson() {
		boolean ret = false;


		if( isStudent() ) {
			StudentMenu menu = getStudentMenu();
			if( menu.isOnePersonTraining() ) {
				ret = true;
			}
		} else {
			TeacherMenu menu = getTeacherMenu();
			if( menu.isMonitor() ) {
				if( menu.isMonitorOnePersonTraining() ) {
					ret = true;
				}
			} else {
				if( menu.isAssessmentOnePersonTraining() ) {
					ret = true;
				}
			}
		}

		return ret;
	}
	
	/**
	 * Same structure as isOnePerson, using the two-person flags.
	 */
	public boolean isTwoPerson() {
		boolean ret = false;


		if( isStudent() ) {
			StudentMenu menu = getStudentMenu();
			if( menu.isTwoPersonTraining() ) {
				ret = true;
			}
		} else {
			TeacherMenu menu = getTeacherMenu();
			if( menu.isMonitor() ) {
				if( menu.isMonitorTwoPersonTraining() ) {
					ret = true;
				}
			} else {
				if( menu.isAssessmentTwoPersonTraining() ) {
					ret = true;
				}
			}
		}

		return ret;
	}
	
	/**
	 * Is true only for a teacher whose monitor flag is off; TeacherMenu's own isAssessment flag is
	 * not consulted.
	 */
	public boolean isAssessment() {
		boolean ret = false;
		
		if( isStudent ) {
		} else {
			if( teacherMenu.isMonitor() ) {
			} else {
				ret = true;
			}
		}

		return ret;
	}
	
	/**
	 * Follows isStudent directly, and isMulti is its negation.
	 */
	public boolean isSingle() {
		boolean ret = false;
		if( isStudent() ) {
			ret = true;
		}
		return ret;
	}
	
	public boolean isMulti() {
		boolean ret = false;
		if( ! isStudent() ) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Builds a "role / mode / variant" subtitle from three string resources, resolved through the
	 * application context.
	 */
	public String getSubMenuString() {
		int stringId1 ;                              	
		// These keep R.string.debug1 when none of the flags checked below is true.
		int stringId2  = R.string.debug1;
		int stringId3  = R.string.debug1;

		Context context = MoaMoaApplication.getContext();
		
		if( isStudent ) {
			stringId1 = R.string.sub_title_student;
		} else {
			stringId1 = R.string.sub_title_teacher;
		}

		if( isStudent ) {
			// The else-if chain takes the first true category in the order one-person, two-person,
			// chest, and otherwise breathe. Inside each category the time-based check runs after
			// the self check, so it wins when both flags are true.
			if( studentMenu.isOnePersonTraining() ) {
				if( studentMenu.isOnePersonSelfTraining() ) {
					stringId2 = R.string.sub_title_one_person_training;
					stringId3 = R.string.sub_title_self_training;
				} 
				if( studentMenu.isOnePersonTimeBasedTraining() ) {
					stringId2 = R.string.sub_title_one_person_training;
					stringId3 = R.string.sub_title_time_based_training;
				}
			} else if( studentMenu.isTwoPersonTraining() ) {
				if( studentMenu.isTwoPersonSelfTraining() ) {
					stringId2 = R.string.sub_title_two_person_training;
					stringId3 = R.string.sub_title_self_training;
				} 
				if( studentMenu.isTwoPersonTimeBasedTraining() ) {
					stringId2 = R.string.sub_title_two_person_training;
					stringId3 = R.string.sub_title_time_based_training;
				}
			} else if( studentMenu.isChestTraining() ) {
				if( studentMenu.isChestSelfTraining() ) {
					stringId2 = R.string.sub_title_chest_training;
					stringId3 = R.string.sub_title_self_training;
				} 
				if( studentMenu.isChestTimeBasedTraining() ) {
					stringId2 = R.string.sub_title_chest_training;
					stringId3 = R.string.sub_title_time_based_training;
				}
			} else {
				if( studentMenu.isBreatheSelfTraining() ) {
					stringId2 = R.string.sub_title_breathe_training;
					stringId3 = R.string.sub_title_self_training;
				} 
				if( studentMenu.isBreatheTimeBasedTraining() ) {
					stringId2 = R.string.sub_title_breathe_training;
					stringId3 = R.string.sub_title_time_based_training;
				}
			}
		} else {
			// These checks are separate ifs, so the last true flag wins. For example, with monitor
			// one-person and monitor breathe both true the subtitle uses monitor and breathe
			// training.
			if( teacherMenu.isMonitor() ) {
				if( teacherMenu.isMonitorOnePersonTraining() ) {
					stringId2 = R.string.sub_title_monitor;
					stringId3 = R.string.sub_title_one_person_training;
				} 
				if( teacherMenu.isMonitorTwoPersonTraining() ) {
					stringId2 = R.string.sub_title_monitor;
					stringId3 = R.string.sub_title_two_person_training;
				} 
				if( teacherMenu.isMonitorChestTraining() ) {
					stringId2 = R.string.sub_title_monitor;
					stringId3 = R.string.sub_title_chest_training;
				} 
				if( teacherMenu.isMonitorBreatheTraining() ) {
					stringId2 = R.string.sub_title_monitor;
					stringId3 = R.string.sub_title_breathe_training;
				} 
			} else {
				if( teacherMenu.isAssessmentOnePersonTraining() ) {
					stringId2 = R.string.sub_title_assessment;
					stringId3 = R.string.sub_title_one_person_training;
				} 
				if( teacherMenu.isAssessmentTwoPersonTraining() ) {
					stringId2 = R.string.sub_title_assessment;
					stringId3 = R.string.sub_title_two_person_training;
				} 
			}
		}

        // Joins the role, mode and variant texts with " / ".
        String ret = String.format("%s / %s / %s", 
        		context.getString(stringId1),	
				context.getString(stringId2),	
				context.getString(stringId3) );	
        return ret;
	}

	
}
