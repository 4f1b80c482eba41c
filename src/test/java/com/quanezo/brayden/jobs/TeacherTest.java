/*
 * Drives a teacher session over two played mannequins through linking and naming, monitoring, a
 * dropped link and an assessment. It checks what each flow writes to t_history, t_record_training
 * and t_record_aed and what the screens show. Each test builds its own TeacherSession, whose
 * helpers open screens, link and name slots, and play frames for both students. Students are
 * looked up by position in UserInfoMgr's user list, so slot k is entry k-1. The count and firstInt
 * helpers read the database that DbManager.getInstanceInFile returns for 0.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.host.TeacherSession;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.TeacherMainMenuFragement;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherAssessmentActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherAssessmentPrepareActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherConnectMannequinActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherMonitoringActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherMonitoringResultOverallActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherTrainingResultActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** A teacher with two played mannequins. */
public class TeacherTest extends AppTest {
	@Test
	public void twoStudentsAreConnectedAndNamed() throws Exception {
		TeacherSession t = new TeacherSession(this, 2);
		TeacherConnectMannequinActivity connect = t.open();
		t.link(1);
		t.name(1, "Ann");
		// Slot 1 is linked and named, and slot 2 is only linked. This is the state the btnNew and
		// popup checks start from.
		t.link(2);
		// the header's btnNew gives the slot a new student, a new row named after the slot
		View slot2 = TeacherSession.slot(connect, 2);
		// btnDelete isn't shown on slot 2 at this point.
		assertFalse(slot2.findViewById(R.id.btnDelete).isShown());
		// The user id is taken before btnNew. A larger id afterwards shows a new row was made and
		// named noname2, not the old one reused.
		int before = student(2).getUserId();
		slot2.findViewById(R.id.btnNew).performClick();
		assertTrue(student(2).getUserId() > before);
		assertEquals("noname2", ((TextView) slot2.findViewById(R.id.btn_cell_title_name)).getText().toString());
		// the fragment's own button opens the same popup; cancel keeps the name
		slot2.findViewById(R.id.btn_input_student).performClick();
		// This is the popup that btn_input_student opened. Typing a name and pressing btn_no must
		// leave the title at noname2.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_name)).setText("Nobody");
		d.findViewById(R.id.btn_no).performClick();
		assertEquals("noname2", ((TextView) slot2.findViewById(R.id.btn_cell_title_name)).getText().toString());
		t.name(2, "Bob");
		final MainMenuActivity menu = t.next();
		// The loop below runs only once the teacher menu fragment has been placed after leaving
		// the connect screen.
		waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_place_main_menu) instanceof TeacherMainMenuFragement);
		for (int k = 1; k <= 2; k++) {
			// Slot k's stored MAC matches mannequin k-1's address, and the saved names are the
			// ones typed.
			assertEquals(t.mannequins[k - 1].address, student(k).getMac());
			assertEquals(k == 1 ? "Ann" : "Bob", UserInfoMgr.getInstance(app).loadUser(student(k).getUserId()).getName());
		}
	}

	@Test
	public void monitoringScoresEachStudent() throws Exception {
		TeacherSession t = new TeacherSession(this, 2);
		t.connect("Ann", "Bob");
		TeacherMonitoringActivity mon = t.startMonitoring();
		// Thirty frames for each student: Ann plays PRESS with 110 and Bob plays SHALLOW with 80.
		// Ann's score must come out higher.
		t.play(30, new int[][] {TeacherSession.PRESS, TeacherSession.SHALLOW}, new int[] {110, 80});
		TeacherMonitoringResultOverallActivity overall = t.endMonitoring(mon);
		// Ending monitoring must send 0x58 to both mannequins.
		assertTrue(t.mannequins[0].hasReceived(0x58) && t.mannequins[1].hasReceived(0x58));
		int[] score = new int[2];
		for (int k = 0; k < 2; k++) {
			// Each student gets exactly one monitoring history row. Its score must match the
			// overall slot's percentage text, both as plain integer strings.
			final String row = "SELECT score FROM t_history WHERE is_monitoring = 1 AND user_id = " + student(k + 1).getUserId();
			waitFor(() -> count(row) == 1);
			score[k] = firstInt(row);
			final String shown = "" + score[k];
			final View slot = TeacherSession.slot(overall, k + 1);
			waitFor(() -> shown.equals(((TextView) slot.findViewById(R.id.overallPerformancePercentage)).getText().toString()));
		}
		assertTrue(score[0] > score[1]);
		// Slot 2's clickMe must open the training result for student 2.
		TeacherSession.slot(overall, 2).findViewById(R.id.clickMe).performClick();
		TeacherTrainingResultActivity result = t.go(TeacherTrainingResultActivity.class);
		assertEquals(student(2), result.getUserInfo());
	}

	@Test
	public void oneMannequinDropsWhileTheOtherGoesOn() throws Exception {
		TeacherSession t = new TeacherSession(this, 2);
		t.connect("Ann", "Bob");
		TeacherMonitoringActivity mon = t.startMonitoring();
		t.play(5, new int[][] {TeacherSession.PRESS, TeacherSession.PRESS}, new int[] {110, 110});
		// The latest dialog from before the drop is kept. assertSame below proves the drop opened
		// no new one.
		Dialog before = ShadowDialog.getLatestDialog();
		t.mannequins[0].drop();
		final View popup = TeacherSession.slot(mon, 1).findViewById(R.id.PopupConfirmView);
		waitFor(() -> popup.getVisibility() == View.VISIBLE);
		// only Ann's slot tells of it: no popup sends the teacher back while Bob trains
		assertFalse(TeacherSession.slot(mon, 2).findViewById(R.id.PopupConfirmView).isShown());
		assertSame(before, ShadowDialog.getLatestDialog());
		// null with 0 leaves Ann idle, so only Bob plays 20 more.
		t.play(20, new int[][] {null, TeacherSession.PRESS}, new int[] {0, 110});
		t.endMonitoring(mon);
		final String bob = "SELECT score FROM t_history WHERE is_monitoring = 1 AND user_id = " + student(2).getUserId();
		waitFor(() -> count(bob) == 1);
		assertTrue(firstInt(bob) > 0);
		// Bob's sum is 25, the 5 played before the drop plus 20 after, so his whole run was
		// recorded.
		assertEquals(25, firstInt("SELECT SUM(pressure_down) FROM t_record_training WHERE user_id = " + student(2).getUserId()));
	}

	@Test
	public void assessmentRecordsChecklistAndAedStepsWithTheirTimes() throws Exception {
		// a device in a zone half an hour off a whole hour: step times still count from the start
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		TeacherSession t = new TeacherSession(this, 2);
		final MainMenuActivity menu = t.connect("Ann", "Bob");
		waitFor(() -> menu.findViewById(R.id.btnAssessment) != null);
		menu.findViewById(R.id.btnAssessment).performClick();
		// btnAssessment and then btnOnePersonTraining2 lead to the prepare screen, where slot 2
		// starts Bob's assessment.
		menu.findViewById(R.id.btnOnePersonTraining2).performClick();
		TeacherAssessmentPrepareActivity prepare = t.go(TeacherAssessmentPrepareActivity.class);
		TeacherSession.slot(prepare, 2).findViewById(R.id.btnStartTest).performClick();
		TeacherAssessmentActivity a = t.go(TeacherAssessmentActivity.class);
		PlayedMannequin bob = t.mannequins[1];
		// a first run with a checklist item is retried: the item goes with it
		a.findViewById(R.id.assessment_check_list_2).performClick();
		a.findViewById(R.id.btnStartTraining).performClick();
		// The first run counts as started once Bob has received 0x54.
		waitFor(() -> bob.hasReceived(0x54), bob);
		a.findViewById(R.id.btnRetryTraining).performClick();
		assertFalse(((CheckedTextView) a.findViewById(R.id.assessment_check_list_2)).isChecked());
		// the second run: one checklist item before the start, AED steps and two shocks during it
		a.findViewById(R.id.assessment_check_list_1).performClick();
		a.findViewById(R.id.btnStartTraining).performClick();
		waitFor(() -> true); // the retry's new fragments are in before the student goes on
		t.play(20, new int[][] {null, TeacherSession.PRESS}, new int[] {0, 110});
		a.findViewById(R.id.chkAssessment_aed_1).performClick();
		a.findViewById(R.id.chkAssessment_aed_4).performClick();
		a.findViewById(R.id.chkAssessment_aed_4).performClick();
		a.findViewById(R.id.btnEndTraining).performClick();
		assertTrue(a.isFinishing());
		// the retry ended the first run too: two rows
		final String history = "SELECT score, training_start_time FROM t_history WHERE user_id = " + student(2).getUserId() + " ORDER BY idx DESC";
		waitFor(() -> count(history) == 2);
		// Only AED rows whose training_start_time is the latest in t_history, so only the second
		// run's rows.
		Cursor c = DbManager.getInstanceInFile(app, 0).rawQuery("SELECT aed, time FROM t_record_aed WHERE user_id = " + student(2).getUserId()
				+ " AND training_start_time = (SELECT MAX(training_start_time) FROM t_history) ORDER BY idx");
		StringBuilder rows = new StringBuilder();
		final List<String> times = new ArrayList<String>();
		// Each row is written as its AED name plus "0" for a time of 0 or "+" otherwise. Its time
		// in ms becomes mm:ss, so 75000 gives 01:15. times holds check_list_1, then aed_1, then
		// the two aed_4 clicks.
		while (c.moveToNext()) {
			rows.append(AED.valueOf(c.getInt(0))).append(c.getLong(1) > 0 ? "+ " : "0 ");
			times.add(String.format("%02d:%02d", c.getLong(1) / 60000, c.getLong(1) / 1000 % 60));
		}
		c.close();
		assertEquals("CHECK_RESPONSE0 TURN_ON+ SHOCK_DELIVER+ SHOCK_DELIVER+ ", rows.toString());
		// t.back returns to the prepare screen, whose slot 2 must show that latest score.
		t.back();
		final String score = "" + firstInt(history);
		final View slot = TeacherSession.slot(prepare, 2);
		waitFor(() -> slot.findViewById(R.id.overallPerformancePercentage) != null
				&& score.equals(((TextView) slot.findViewById(R.id.overallPerformancePercentage)).getText().toString()));
		slot.findViewById(R.id.clickMe).performClick();
		final TeacherTrainingResultActivity result = t.go(TeacherTrainingResultActivity.class);
		// The result screen gives aed_4's two clicks as time1 and time2 and aed_1's as time1.
		// check_list_1 shows 0:00 and the unchecked check_list_2 is empty.
		waitFor(() -> times.get(3).equals(time(result, R.id.chkAssessment_aed_4, R.id.time2)));
		assertEquals(times.get(2), time(result, R.id.chkAssessment_aed_4, R.id.time1));
		assertEquals(times.get(1), time(result, R.id.chkAssessment_aed_1, R.id.time1));
		assertEquals("0:00", time(result, R.id.assessment_check_list_1, R.id.time1));
		assertEquals("", time(result, R.id.assessment_check_list_2, R.id.time1));
	}

	private static String time(Activity a, int item, int slot) {
		View v = a.findViewById(item);
		// Gives null when the item view is absent; otherwise gives the text of its slot view.
		return v == null ? null : ((TextView) v.findViewById(slot)).getText().toString();
	}

	/**
	 * The number of rows the query returns, not a COUNT(*) value.
	 */
	private int count(String sql) {
		Cursor c = DbManager.getInstanceInFile(app, 0).rawQuery(sql);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * The first column of the first row. Callers wait for the row first where it comes late.
	 */
	private int firstInt(String sql) {
		Cursor c = DbManager.getInstanceInFile(app, 0).rawQuery(sql);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private UserInfo student(int k) {
		// k is 1-based, so slot k is entry k-1 of the user list.
		return UserInfoMgr.getInstance(app).getListUserInfo().get(k - 1);
	}
}
