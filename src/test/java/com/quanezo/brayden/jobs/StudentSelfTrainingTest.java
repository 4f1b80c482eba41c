/*
 * Runs self-training on the played mannequin and checks the outcome in the history database and on
 * the screens. One test plays a whole session through selfTraining and compares the stored score,
 * flags and summed records with the overall result screen. The other starts a session by hand and
 * sends compressions and rest frames to bring the hands-off layout up and back. It then drops the
 * link and checks that nothing was saved.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Self-training with the played mannequin, from btnStartTraining to the overall result. */
public class StudentSelfTrainingTest extends AppTest {
	private Cursor history(String sql) {
		// The queries here are aggregates that return exactly one row, and moveToFirst makes that
		// row readable.
		Cursor c = DbManager.getInstanceInFile(app, 0).rawQuery(sql);
		c.moveToFirst();
		return c;
	}

	@Test
	public void selfTrainingIsRecordedScoredAndShown() throws Exception {
		StudentSession s = new StudentSession(this);
		s.connect();
		final StudentTrainingResultOverallActivity overall = s.selfTraining(15, 2);

		Cursor c = history("SELECT score, is_self_training, is_one_person, is_pressure, is_breathe, COUNT(*) FROM t_history");
		// The COUNT(*) in the last column shows there is exactly one history row, so the other
		// columns come from that row.
		assertEquals(1, c.getInt(5));
		final int score = c.getInt(0);
		// All items in band but the count (a cycle of 15, not 30) and the breath rate, which counts
		// breaths per minute since the start and so depends on how soon the breaths came.
		assertTrue("score " + score, score >= 85 && score <= 95);
		// The four flags are joined into one string so a single assertion shows all of them, and
		// 1111 means each one is set.
		assertEquals("self, one person, chest and breath", "1111", "" + c.getInt(1) + c.getInt(2) + c.getInt(3) + c.getInt(4));
		c = history("SELECT SUM(pressure_down), SUM(breathe_up), MIN(CASE WHEN pressure_down = 1 THEN pressure_max END) FROM t_record_training");
		// The summed flags give 15 compressions and 2 breaths, matching selfTraining(15, 2). The
		// depth is the smallest pressure_max among rows marked as a compression.
		assertEquals("compressions, breaths, depth", "15 2 58", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));

		final TextView shown = (TextView) overall.findViewById(R.id.overallPerformancePercentage);
		// The result screen fills in its percentage later, so it is polled until it equals the
		// stored score.
		waitFor(() -> ("" + score).equals(shown.getText().toString()));
		assertEquals(View.GONE, overall.findViewById(R.id.disable_mannequin).getVisibility());
		overall.findViewById(R.id.clickMe).performClick();
		next(overall, StudentTrainingResultActivity.class);
	}

	@Test
	public void handsOffSwapsTheLayoutAndADropEndsWithoutHistory() throws Exception {
		final StudentSession s = new StudentSession(this);
		s.connect();
		final StudentSelfTrainingActivity self = s.startSelfTraining();
		final View pressure = self.findViewById(R.id.layout_depthOfPressureTimesSpeedOfPressurePerTime);
		final View handsOff = self.findViewById(R.id.layout_handsOfTime);
		assertEquals("countdown over", View.GONE, self.findViewById(R.id.count_down).getVisibility());
		assertEquals(View.VISIBLE, self.findViewById(R.id.btnEndTraining).getVisibility());
		s.play(5, 0);
		final TextView count = (TextView) self.findViewById(R.id.count_of_pressure);
		waitFor(() -> "5".equals(count.getText().toString()), s.mannequin);
		// Rest frames are sent about every 70 ms, with a 15 s limit so that a missing hands-off
		// switch fails the assertion below rather than hanging.
		long end = System.currentTimeMillis() + 15000;
		while (handsOff.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			s.frame(StudentSession.REST, 0, false, 0, false);
			Thread.sleep(70);
		}
		assertEquals("hands-off shown after 3 s without compressions", View.VISIBLE, handsOff.getVisibility());
		assertEquals(View.INVISIBLE, pressure.getVisibility());
		// The hands-off counter is read as whole seconds and must have reached at least the 3 s
		// pause.
		int seconds = Integer.parseInt(((TextView) self.findViewById(R.id.tv_hands_of_time)).getText().toString());
		assertTrue("hands-off seconds " + seconds, seconds >= 3);
		// One more compression swaps the layouts back and raises the count from 5 to 6.
		s.play(1, 0);
		waitFor(() -> pressure.getVisibility() == View.VISIBLE && handsOff.getVisibility() == View.INVISIBLE
				&& "6".equals(count.getText().toString()), s.mannequin);

		// drop ends the link in the middle of training, and the popup this screen opens leads back
		// to the connect screen.
		s.mannequin.drop();
		waitFor(() -> popupOf(self) != null, s.mannequin);
		popupOf(self).findViewById(R.id.btn_ok).performClick();
		next(self, StudentConnectMannequinActivity.class);
		// A dropped session writes no history row.
		assertEquals(0, history("SELECT COUNT(*) FROM t_history").getInt(0));
	}

	/** The newest shown dialog that the given screen opened. */
	private static Dialog popupOf(StudentSelfTrainingActivity activity) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only dialogs whose context wraps this activity count, so popups from other screens
			// are ignored, and the last match wins.
			if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == activity) found = d;
		}
		return found;
	}
}
