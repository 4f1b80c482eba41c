/*
 * Drives the student side of the app in a Robolectric test by real clicks and a played mannequin,
 * so a test can reach a linked main menu or a finished, recorded training. pick() starts the
 * launcher and ends on the connect screen with item1 clicked. examination(...) then follows the
 * started activities through the connecting screen, where the mannequin must accept the link.
 * connect(...) waits past the examination to MainMenuActivity and stores it in menu, which every
 * training method reads, so connect must come first. Progress is judged by counting the commands
 * the mannequin has received, a list read under its own lock.
 */
package com.quanezo.brayden.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.workers.WorkerHistory;
import com.quanezo.brayden.framework.works.mannequin.history.WorkInsertHistory;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinConnectingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinExaminationActivity;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.braydenpro.R;

/**
 * A student's session through the real UI, for tests that need a connected mannequin or a recorded
 * training. API:
 * <ul>
 * <li>{@code new StudentSession(test)}: one played mannequin, {@link #mannequin};</li>
 * <li>{@link #connect()}: IntroActivity -> btnStudent -> scan -> item1 -> connecting -> examination
 * -> MainMenuActivity (returned, also kept in {@link #menu}); {@link #connect(StudentConnectMannequinActivity)}
 * goes on from a connect screen whose item1 was picked;</li>
 * <li>{@link #examination()}: the same path up to the started examination screen (returned);</li>
 * <li>{@link #pick()}: the same path up to the click on item1 (the connect screen is returned);
 * {@code new StudentSession(test, mannequin)} plays another mannequin;</li>
 * <li>{@link #selfTraining(int, int)}: from the menu, btnOnePersonTraining, btnSelfTraining ->
 * btnStartTraining -> countdown -> real-time frames with the given compressions (depth 58 of the
 * calibrated 50..60, 110/min, central) and breaths (55 of 40..70) -> btnEndTraining -> confirm;
 * returns the started StudentTrainingResultOverallActivity. Can be called again from the same
 * session. Its steps are public too: {@link #startSelfTraining()}, {@link #play(int, int)},
 * {@link #frame}, {@link #endTraining}.</li>
 * <li>{@link #count(int)}: how many commands of a kind (0x54 RT start, 0x58 RT stop...) the
 * mannequin took.</li>
 * </ul>
 * The own profile's history lands in the file database 0 (t_history, t_record_training).
 */
public class StudentSession {
	/**
	 * Runs every step through its start, next and waitFor methods, and gives the app used for the
	 * profile and the database.
	 */
	public final AppTest test;
	public final PlayedMannequin mannequin;
	/**
	 * Null until connect returns; startSelfTraining and selfTraining dereference it, so calling
	 * them before connect throws NullPointerException.
	 */
	public MainMenuActivity menu;

	public StudentSession(AppTest test) {
		// A fixed address and name; a test that needs two different mannequins passes its own
		// through the other constructor.
		this(test, new PlayedMannequin("C1:00:00:00:00:01", "Brayden pro 0001"));
	}

	public StudentSession(AppTest test, PlayedMannequin mannequin) {
		this.test = test;
		this.mannequin = mannequin;
	}

	/** The student's connection: from the launcher to the student's main menu with the mannequin linked. */
	public MainMenuActivity connect() throws Exception {
		return connect(pick());
	}

	/** The same from the connect screen on which the mannequin's item was just picked. */
	public MainMenuActivity connect(StudentConnectMannequinActivity picked) throws Exception {
		final Activity exam = examination(picked);
		test.waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null, mannequin);
		// Both commands must have reached the mannequin before the menu opens; a failure here
		// means the examination moved on without sending one of them.
		assertTrue(mannequin.hasReceived(0x51));
		assertTrue(mannequin.hasReceived(0x52));
		menu = test.next(exam, MainMenuActivity.class);
		return menu;
	}

	/** From the launcher through scan and connecting to the examination screen, which asks for the status. */
	public StudentConnectMannequinExaminationActivity examination() throws Exception {
		return examination(pick());
	}

	private StudentConnectMannequinExaminationActivity examination(final StudentConnectMannequinActivity connect) throws Exception {
		final PlayedMannequin m = mannequin;
		// The click on item1 starts the connecting screen only later, so the started intent is
		// awaited before test.next takes it.
		test.waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		final Activity connecting = test.next(connect, StudentConnectMannequinConnectingActivity.class);
		// The app opens the link on its own; acceptLink is called only after the mannequin has
		// seen that, and the examination screen starts only after the accept.
		test.waitFor(m::isLinkOpened);
		m.acceptLink();
		test.waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null, m);
		return test.next(connecting, StudentConnectMannequinExaminationActivity.class);
	}

	/** From the launcher: btnStudent, search, the mannequin advertises, click on its item1. */
	public StudentConnectMannequinActivity pick() throws Exception {
		final PlayedMannequin m = mannequin;
		IntroActivity intro = test.start(IntroActivity.class);
		intro.findViewById(R.id.btnStudent).performClick();
		final StudentConnectMannequinActivity connect = test.next(intro, StudentConnectMannequinActivity.class);
		connect.findViewById(R.id.btnSearchMannquin).performClick();
		// An advertisement sent before the app has registered its LE scan callback would go
		// unseen, so the scan must be running first.
		test.waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		m.advertise();
		// item1 appears only once the advertisement has been processed into the list, and isShown
		// keeps the click off a view that exists but is hidden.
		test.waitFor(() -> {
			View item = connect.findViewById(R.id.item1);
			return item != null && item.isShown();
		});
		connect.findViewById(R.id.item1).performClick();
		return connect;
	}

	/** One good compression (ground, rise to 58 within calibration 50..60, release) at 110/min, central. */
	public static final int[] PRESS = {5, 20, 40, 55, 58, 55, 40, 20, 5, 0};
	/** No pressure on the chest. */
	public static final int[] REST = new int[10];

	/** Hands one real-time frame to the app and lets it take it in. */
	public void frame(int[] pressure, int cRate, boolean compression, int resp, boolean breath) throws Exception {
		// For example, frame(PRESS, 110, true, 0, false) sends resp 0 and 0 in the sixth place,
		// while frame(REST, 0, false, 55, false) sends 55 and 30.
		mannequin.sendRealTime(pressure, cRate, compression, 1, resp, resp > 0 ? 30 : 0, breath);
		// The always-true condition makes waitFor return after a single pass, which serves only to
		// give the app and the mannequin a turn; the sleep then spaces the frames in wall-clock
		// time.
		test.waitFor(() -> true, mannequin);
		Thread.sleep(30);
	}

	/** Compressions, one frame each, then breaths of 55 (calibration 40..70), two frames each. */
	public void play(int compressions, int breaths) throws Exception {
		// For example, play(30, 2) sends 30 compression frames and then 4 breath frames: each
		// breath is a frame with resp 55 followed by a frame with resp 0 that flags the breath.
		for (int i = 0; i < compressions; i++) frame(PRESS, 110, true, 0, false);
		for (int i = 0; i < breaths; i++) {
			frame(REST, 0, false, 55, false);
			frame(REST, 0, false, 0, true);
		}
	}

	/** From the menu: one person, self-training, start, countdown up to the RT start (0x54). */
	public StudentSelfTrainingActivity startSelfTraining() throws Exception {
		test.waitFor(() -> menu.findViewById(R.id.btnSelfTraining) != null);
		menu.findViewById(R.id.btnOnePersonTraining).performClick();
		menu.findViewById(R.id.btnSelfTraining).performClick();
		StudentSelfTrainingActivity self = test.next(menu, StudentSelfTrainingActivity.class);
		// The count is taken before the click, so a second training in the same session waits for
		// a new 0x54 and not for the one from the earlier run.
		final int started = count(0x54);
		self.findViewById(R.id.btnStartTraining).performClick();
		test.waitFor(() -> count(0x54) > started, mannequin);
		return self;
	}

	/**
	 * btnEndTraining and its confirm; waits for the RT stop (0x58) and for the history row of this
	 * training with its score; returns the overall result screen the training opens.
	 */
	public StudentTrainingResultOverallActivity endTraining(StudentSelfTrainingActivity self) throws Exception {
		int stopped = count(0x58);
		self.findViewById(R.id.btnEndTraining).performClick();
		// The latest dialog is the one that the click just before opened; the confirm must exist
		// by then, or findViewById fails on null.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_yes).performClick();
		test.waitFor(() -> count(0x58) > stopped, mannequin);
		StudentTrainingResultOverallActivity overall = test.next(self, StudentTrainingResultOverallActivity.class);
		// The history row and its score are written by works that go on after the screen changed.
		final long start = MyProfileMgr.getInstance(test.app).getMyProfile().getTrainingStartTimeInMili();
		test.waitFor(() -> {
			Cursor c = DbManager.getInstanceInFile(test.app, 0).rawQuery("SELECT COUNT(*) FROM t_history WHERE training_start_time = " + start);
			c.moveToFirst();
			boolean recorded = c.getInt(0) > 0;
			c.close();
			// Both must hold: the row exists, and no WorkInsertHistory is queued or running, so
			// the work that writes the score has finished.
			return recorded && !WorkerHistory.getInstance().hasWorkOrRunning(WorkInsertHistory.class);
		});
		return overall;
	}

	/** A whole self-training from the menu: start, the given compressions and breaths, end, confirm. */
	public StudentTrainingResultOverallActivity selfTraining(int compressions, int breaths) throws Exception {
		// Begins from menu even when the result screen of an earlier run is on top.
		StudentSelfTrainingActivity self = startSelfTraining();
		play(compressions, breaths);
		return endTraining(self);
	}

	/** How many commands of this kind the mannequin has taken so far. */
	public int count(int command) {
		int n = 0;
		// The list is shared with the mannequin's side, so it is read under its lock. The mask
		// turns the signed first byte into 0..255, so a byte stored as -96 counts as 0xA0.
		synchronized (mannequin.received) {
			for (byte[] b : mannequin.received) {
				if ((b[0] & 0xff) == command) n++;
			}
		}
		return n;
	}
}
