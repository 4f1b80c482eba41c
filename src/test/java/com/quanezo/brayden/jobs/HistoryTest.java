/*
 * Checks the history screen, reached from the intro's history button, against the history
 * database. Sessions are either recorded through a played student session or inserted straight
 * into the tables. The helpers read the names in the list adapter, the stored HistoryVO rows and
 * the per-session count in t_record_training. Each test can then compare what the screen shows
 * with what the database holds after sorting, checking and deleting. The recorded-session test
 * also opens the entry it kept and reads its overall page.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.views.DetailedResultsInOverallFragment;
import com.quanezo.brayden.ui.history.activities.HistoryActivity;
import com.quanezo.brayden.ui.history.activities.HistoryTrainingResultActivity;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The history list from the top bar, its sorting, check and delete, and a session opened again. */
public class HistoryTest extends AppTest {
	/**
	 * Starts IntroActivity, clicks btnHistory and returns the HistoryActivity that next finds
	 * started from it.
	 */
	private HistoryActivity openHistory() {
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.btnHistory).performClick();
		return next(intro, HistoryActivity.class);
	}

	private static List<String> names(HistoryActivity history) {
		// Names are read from the adapter, not from row views, so this works before the ListView
		// has laid out any rows. An empty adapter gives an empty list.
		ListAdapter adapter = ((ListView) history.findViewById(R.id.listView)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) names.add(((HistoryVO) adapter.getItem(i)).getName());
		return names;
	}

	private List<HistoryVO> stored() {
		// Every stored history row, through the query that sorts by training start time. It is
		// used to wait until recorded sessions are saved.
		return DbManager.getInstanceInFile(app, BraydenUtils.HISTORY_DB_ID).executeForBeanList(
				R.string.select_history_by_sorting_trainingStartTime, null, HistoryVO.class);
	}

	private int records(long trainingStartTime) {
		// The training start time links a history entry to its rows in t_record_training and is
		// bound as a string argument. The cursor is closed before the count is returned.
		Cursor c = DbManager.getInstanceInFile(app, BraydenUtils.HISTORY_DB_ID).getDbObject().rawQuery(
				"SELECT COUNT(*) FROM t_record_training WHERE training_start_time = ?", new String[] {"" + trainingStartTime});
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** A text on the result's overall page, in the given block of it; null until the page is there. */
	private static String overall(FragmentActivity result, int block, int id) {
		// Fragments whose view is not created yet are skipped, and null comes back until the
		// overall fragment has one. Callers poll until a text appears.
		for (Fragment f : result.getSupportFragmentManager().getFragments()) {
			if (f instanceof DetailedResultsInOverallFragment && f.getView() != null) {
				return ((TextView) f.getView().findViewById(block).findViewById(id)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void recordedSessionsAreListedOneDeletedTheOtherOpened() throws Exception {
		StudentSession session = new StudentSession(this);
		session.connect();
		session.selfTraining(30, 2);
		// Each session is waited for before the next one is played, so the first stored row's
		// start time is surely the older one.
		waitFor(() -> stored().size() == 1);
		long older = stored().get(0).getTrainingStartTime();
		session.selfTraining(20, 2);
		waitFor(() -> stored().size() == 2);

		final HistoryActivity history = openHistory();
		final ListView list = (ListView) history.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Records must exist before the delete, so that the zero count after it shows the delete
		// removed them.
		assertTrue(records(older) > 0);
		// populateItems makes Robolectric create the row views, so getChildAt has rows to click.
		shadowOf(list).populateItems();
		// newest first: check the older one, delete it and confirm; its records go with it
		list.getChildAt(1).findViewById(R.id.layoutBtnCheck).performClick();
		history.findViewById(R.id.btnDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		HistoryVO kept = (HistoryVO) list.getAdapter().getItem(0);
		// The entry that is kept is the newer session, the one played with 20, which the result
		// page later shows as 20 compressions.
		assertTrue(kept.getTrainingStartTime() > older);
		assertEquals(0, records(older));
		assertTrue(records(kept.getTrainingStartTime()) > 0);

		// Rows are populated again because the adapter changed with the delete.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.item_bg).performClick();
		final HistoryTrainingResultActivity result = next(history, HistoryTrainingResultActivity.class);
		// the kept session is loaded back: its compressions and its score
		waitFor(() -> "20".equals(overall(result, R.id.fragment_countOfPressure, R.id.count_of_pressure)));
		assertEquals("" + kept.getScore(), overall(result, R.id.fragment_overallPerformance, R.id.overallPerformancePercentage));
	}

	@Test
	public void listSortsEachWayAndAllCheckDeletesAll() throws Exception {
		DbManager db = DbManager.getInstanceInFile(app, BraydenUtils.HISTORY_DB_ID);
		// Each row holds a name, a start time and a score. The values are chosen so each column
		// orders the rows differently, and the lower-case bob tests the case-blind name sort.
		Object[][] rows = {{"Ann", 2000L, 20}, {"bob", 1000L, 90}, {"Cid", 3000L, 50}};
		for (int i = 0; i < rows.length; i++) {
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("name", rows[i][0]);
			// The user row is inserted first. Its user_id is then taken as i + 1, which relies on
			// ids 1, 2 and 3 being given in insert order on an empty table.
			db.execute(R.string.insert_new_user_info_history, p);
			p.put("user_id", i + 1);
			p.put("training_start_time", rows[i][1]);
			p.put("score", rows[i][2]);
			db.execute(R.string.insert_history, p);
		}
		final HistoryActivity history = openHistory();
		waitFor(() -> names(history).size() == 3);
		// Opened newest first by start time: Cid 3000, Ann 2000, bob 1000.
		assertEquals(List.of("Cid", "Ann", "bob"), names(history));
		// the first click on a column sorts ascending (names without regard to case), the next one descending
		history.findViewById(R.id.btnName).performClick();
		assertEquals(List.of("Ann", "bob", "Cid"), names(history));
		history.findViewById(R.id.btnName).performClick();
		assertEquals(List.of("Cid", "bob", "Ann"), names(history));
		// By score ascending: Ann 20, Cid 50, bob 90. The second click reverses this.
		history.findViewById(R.id.btnScore).performClick();
		assertEquals(List.of("Ann", "Cid", "bob"), names(history));
		history.findViewById(R.id.btnScore).performClick();
		assertEquals(List.of("bob", "Cid", "Ann"), names(history));
		// the date keeps the newest-first order it opened with
		history.findViewById(R.id.btnDate).performClick();
		assertEquals(List.of("Cid", "Ann", "bob"), names(history));
		history.findViewById(R.id.btnDate).performClick();
		assertEquals(List.of("bob", "Ann", "Cid"), names(history));
		// all checked, all deleted, and the all-check box is cleared again
		history.findViewById(R.id.layoutBtnAllCheck).performClick();
		history.findViewById(R.id.btnDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> names(history).isEmpty());
		// The delete reaches the database too, not only the adapter.
		assertTrue(stored().isEmpty());
		assertFalse(((CheckBox) history.findViewById(R.id.btnAllCheck)).isChecked());
	}
}
