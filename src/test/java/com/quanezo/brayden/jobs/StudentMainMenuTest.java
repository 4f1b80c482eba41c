/*
 * Connects a student session to reach the main menu, then clicks the training kind and mode
 * buttons. It checks that three places stay in step: the buttons' selected state, the
 * MainMenuInfoStudent preferences and the MainMenu instance for FROM_MENU. The first choice is
 * chest training with time-based training and the second is two-person training with
 * self-training.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTimeBasedTrainingActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

/** The student's menu choices, kept in MainMenu and its preferences, open the chosen training. */
public class StudentMainMenuTest extends AppTest {
	@Test
	public void choicesAreKeptAndOpenTheChosenTraining() throws Exception {
		final MainMenuActivity menu = new StudentSession(this).connect();
		// The buttons are used only once the menu's layout holds btnChestTraining.
		waitFor(() -> menu.findViewById(R.id.btnChestTraining) != null);
		SharedPreferences pref = app.getSharedPreferences("MainMenuInfoStudent", Context.MODE_PRIVATE);

		menu.findViewById(R.id.btnChestTraining).performClick();
		menu.findViewById(R.id.btnTimeBasedTraining).performClick();
		next(menu, StudentTimeBasedTrainingActivity.class);
		assertTrue(menu.findViewById(R.id.btnChestTraining).isSelected());
		assertFalse(menu.findViewById(R.id.btnOnePersonTraining).isSelected());
		assertTrue(menu.findViewById(R.id.btnTimeBasedTraining).isSelected());
		assertFalse(menu.findViewById(R.id.btnSelfTraining).isSelected());
		assertTrue(pref.getBoolean("isChestTraining", false) && pref.getBoolean("isChestTimeBasedTraining", false));
		// The defaults of true make this fail when a key is missing, so these keys must be written
		// as false, not just left out.
		assertFalse(pref.getBoolean("isOnePersonTraining", true) || pref.getBoolean("isChestSelfTraining", true));
		MainMenu m = MainMenu.getInstance(From.FROM_MENU);
		// Chest training enables pressure only, and self-training is off because time-based
		// training was chosen.
		assertTrue(m.isEnablePressure() && !m.isEnableBreathe() && !m.getStudentMenu().isSelfTraining());

		// Each kind keeps its own self / time-based choice: two-person still has self-training.
		menu.findViewById(R.id.btnTwoPersonTraining).performClick();
		assertTrue(menu.findViewById(R.id.btnSelfTraining).isSelected());
		assertFalse(menu.findViewById(R.id.btnChestTraining).isSelected());
		menu.findViewById(R.id.btnSelfTraining).performClick();
		next(menu, StudentSelfTrainingActivity.class);
		assertTrue(pref.getBoolean("isTwoPersonTraining", false) && pref.getBoolean("isTwoPersonSelfTraining", false));
		// Two-person training enables both breath and pressure, and the sub-menu string names the
		// role, the kind and the mode.
		assertTrue(m.isTwoPerson() && m.isEnableBreathe() && m.isEnablePressure());
		assertEquals("Student / Two person / Self training", m.getSubMenuString());
	}
}
