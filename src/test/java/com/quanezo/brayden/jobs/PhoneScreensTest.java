/*
 * Walks the app from the launcher on a 360 by 740 dp phone with native graphics, touching each
 * control on the way through its window. The settings, history, student connect, self-training and
 * result screens, and then the teacher's connect screen, are reached in turn, each branch starting
 * again from the same intro activity. touch asks onScreen to check that a view is shown, has a
 * size and lies inside its window, then sends a down and an up at its centre, and it requires the
 * view to have been pressed in between. The student's path repeats StudentSession.pick by touch
 * instead of performClick, then hands the picked connect screen to session.connect.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.host.TeacherSession;
import com.quanezo.brayden.ui.history.activities.HistoryActivity;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.intro.activities.SettingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherConnectMannequinActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the start: each control is touched
 * at its centre through the window, as a finger would, and must be on the screen, not 0 px, and
 * take the touch itself.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest extends AppTest {
	@Test
	public void everyControlOnTheWayIsOnTheScreenAndTakesItsTouch() throws Exception {
		IntroActivity intro = start(IntroActivity.class);
		// The controls must be at their final place before their bounds are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the opening animations
		touch(intro, R.id.btnSetting);
		SettingActivity setting = next(intro, SettingActivity.class);
		for (int id : new int[] {R.id.btnInitDepthOfPressure, R.id.btnInitSpeedOfPressure, R.id.btnInitAmountOfBreathe, R.id.toggleLayLayout})
			touch(setting, id);
		// intro is touched again directly; the screens opened from it are not closed first.
		touch(intro, R.id.btnHistory);
		HistoryActivity history = next(intro, HistoryActivity.class);
		for (int id : new int[] {R.id.layoutBtnAllCheck, R.id.btnName, R.id.btnDate, R.id.btnScore}) touch(history, id);

		// the student links a mannequin, trains and ends the training
		StudentSession session = new StudentSession(this);
		// Taken from the session so that session.connect later waits on the same mannequin that
		// advertised here.
		final PlayedMannequin m = session.mannequin;
		touch(intro, R.id.btnStudent);
		final StudentConnectMannequinActivity student = next(intro, StudentConnectMannequinActivity.class);
		touch(student, R.id.btnSearchMannquin);
		waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		m.advertise();
		waitFor(() -> student.findViewById(R.id.item1) != null && student.findViewById(R.id.item1).isShown());
		touch(student, R.id.item1);
		final MainMenuActivity menu = session.connect(student);
		waitFor(() -> menu.findViewById(R.id.btnSelfTraining) != null);
		// Unlike startSelfTraining, btnOnePersonTraining is not touched first.
		touch(menu, R.id.btnSelfTraining);
		StudentSelfTrainingActivity self = next(menu, StudentSelfTrainingActivity.class);
		touch(self, R.id.btnStartTraining);
		// hasReceived is enough here because this mannequin has had no earlier training.
		waitFor(() -> m.hasReceived(0x54), m);
		touch(self, R.id.btnEndTraining);
		touch(ShadowDialog.getLatestDialog(), R.id.btn_yes);
		// The result screen starts only after the stop, so next would find nothing without this
		// wait.
		waitFor(() -> shadowOf(self).peekNextStartedActivity() != null, m);
		StudentTrainingResultOverallActivity overall = next(self, StudentTrainingResultOverallActivity.class);
		touch(overall, R.id.clickMe);

		// the teacher's slot 1 finds a mannequin and links it
		TeacherSession teacher = new TeacherSession(this, 1);
		touch(intro, R.id.btnTeacher);
		final TeacherConnectMannequinActivity connect = next(intro, TeacherConnectMannequinActivity.class);
		touch(TeacherSession.slot(connect, 1).findViewById(R.id.search_mannequin));
		// The TeacherSession for slot 1 supplies the mannequin that this slot's search will see.
		teacher.mannequins[0].advertise();
		waitFor(() -> connect.findViewById(R.id.item1) != null && connect.findViewById(R.id.item1).isShown());
		touch(connect, R.id.item1);
		// The search button leaves slot 1 once the mannequin is linked, which is how the test
		// knows the link went through.
		waitFor(() -> TeacherSession.slot(connect, 1).findViewById(R.id.search_mannequin) == null);
	}

	private void touch(Activity a, int id) {
		touch(a.findViewById(id));
	}

	private void touch(Dialog d, int id) {
		touch(d.findViewById(id));
	}

	/** A finger's tap at the view's centre, given to its window: the view must be pressed by it. */
	private void touch(View v) {
		int[] at = onScreen(v);
		// For example, a 320 by 48 px view at (20, 600) in its window is touched at (180, 624).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		// The root view routes the event by hit testing, so a view lying over v would take the
		// touch and v would stay unpressed.
		View window = v.getRootView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a list presses its item after the tap timeout
		// Read before the up, because the release clears the pressed state.
		boolean pressed = v.isPressed();
		// Same down time t, with an event time 250 ms later, after the 200 ms already idled.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click that the up posts, so the next screen can be started.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(name(v) + " is not reached by a touch at its centre", pressed);
	}

	/** Where the view lies in its window, which it must lie in whole, with a size. */
	private int[] onScreen(View v) {
		assertNotNull(v);
		assertTrue(name(v) + " is not shown", v.isShown());
		assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View window = v.getRootView();
		// For example, a 300 px tall view at y = 600 fails in a 740 px tall window, since 900 >
		// 740.
		assertTrue(name(v) + " is off the screen", at[0] >= 0 && at[1] >= 0
				&& at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
		return at;
	}

	private static String name(View v) {
		// A view without a positive id falls back to toString; otherwise the id's resource name,
		// such as btnScore, is used.
		return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
	}
}
