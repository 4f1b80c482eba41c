/*
 * Drives one student through a timed one-person training and checks what happens at its end. The
 * host session connects a mannequin, and the test sets 1:05 on the TimerView with synthetic
 * touches, then starts the timer. It advances the main looper past the end and checks the 0x58
 * count, the finish button text, the alarm player and the single history row. A ShadowMediaPlayer
 * create listener collects the media players the app makes, so the alarm is checked by its state
 * and data source. The helpers turn a dial second into touch coordinates, read the mm:ss digits
 * and query t_history.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.views.TimerView;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentTimeBasedTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A time-based training set on the TimerView runs to its end, records and rings the alarm. */
public class StudentTimeBasedTrainingTest extends AppTest {
	@Test
	public void timedTrainingRunsToItsEndAndRingsTheAlarm() throws Exception {
		android.net.Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// Registers media info for the default alarm URI, with a 2000 ms duration and no
		// preparation delay, so the shadow player has a known source to play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarm), new ShadowMediaPlayer.MediaInfo(2000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records each MediaPlayer created from here on, which lets the end of the test find
		// exactly one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		StudentSession s = new StudentSession(this);
		final MainMenuActivity menu = s.connect();
		// The menu's buttons come in asynchronously, so the test waits for them. It clicks
		// btnOnePersonTraining before btnTimeBasedTraining.
		waitFor(() -> menu.findViewById(R.id.btnTimeBasedTraining) != null);
		menu.findViewById(R.id.btnOnePersonTraining).performClick();
		menu.findViewById(R.id.btnTimeBasedTraining).performClick();
		final StudentTimeBasedTrainingActivity timed = next(menu, StudentTimeBasedTrainingActivity.class);

		// Set 1:05 on the dial: drag round the marks past the top (a minute) on to second 5.
		TimerView dial = (TimerView) timed.findViewById(R.id.timerView);
		// The dial is drawn once onto an off-screen bitmap of its own size before the drag begins.
		dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
		touch(dial, MotionEvent.ACTION_DOWN, 30);
		touch(dial, MotionEvent.ACTION_MOVE, 59);
		touch(dial, MotionEvent.ACTION_MOVE, 0);
		touch(dial, MotionEvent.ACTION_MOVE, 5);
		touch(dial, MotionEvent.ACTION_UP, 5);
		// The wait ends only when both containers show their digits. A missing tvNumber reads as
		// "" and keeps it going.
		waitFor(() -> "01:05".equals(shownTime(timed)));
		Button btnTimer = (Button) timed.findViewById(R.id.btnTimer);
		assertEquals(View.VISIBLE, btnTimer.getVisibility());

		// The 0x54 count is taken before the click, so the wait looks for a new one rather than an
		// earlier one.
		final int started = s.count(0x54);
		btnTimer.performClick();
		waitFor(() -> s.count(0x54) > started, s.mannequin);
		final Button btnFinish = (Button) timed.findViewById(R.id.btnFinish);
		assertEquals(View.VISIBLE, btnFinish.getVisibility());
		// Three compressions and no breaths, so the run has something to record.
		s.play(3, 0);

		// After 30 s of the 65 s set, the screen reads 00:35 or nearby, so the prefix 00:3 allows
		// for timing slack. No 0x58 has come yet because the timer is still running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitFor(() -> shownTime(timed).startsWith("00:3"));
		assertEquals(0, s.count(0x58));
		// 36 s more makes 66 s, past the 65 s set, so the timer ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
		waitFor(() -> s.count(0x58) > 0, s.mannequin);
		assertEquals(timed.getString(R.string.timer_ended), btnFinish.getText().toString());
		// Exactly one player was made, and it is started on the alarm URI registered above.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(DataSource.toDataSource(app, alarm), players.get(0).getDataSource());

		btnFinish.performClick();
		next(timed, StudentTrainingResultOverallActivity.class);
		// history() gives "0" until a row exists. The expected "1 0" means one row whose largest
		// is_self_training is 0.
		waitFor(() -> !"0".equals(history()));
		assertEquals("one row, not self-training", "1 0", history());
	}

	/** A touch on the dial at the mark of the given second, inside its ring. */
	private static void touch(TimerView dial, int action, int second) {
		// r is half the height, less twice the top padding and 15. The touch lands 0.9 r from the
		// centre. The angle is 6 degrees per second, with second 0 near the top because screen y
		// grows downward. For example, second 15 gives 2 degrees, just below the right-hand side.
		int r = dial.getHeight() / 2 - dial.getPaddingTop() * 2 - 15;
		double a = Math.toRadians(second * 6 - 88);
		float x = (float) (dial.getWidth() / 2 + 0.9 * r * Math.cos(a));
		float y = (float) (dial.getHeight() / 2 + 0.9 * r * Math.sin(a));
		// Down time and event time are both now, and metaState is 0.
		long t = SystemClock.uptimeMillis();
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The minutes and seconds the screen shows, as mm:ss. */
	private static String shownTime(StudentTimeBasedTrainingActivity timed) {
		return text(timed, R.id.container_minutes) + ":" + text(timed, R.id.container_seconds);
	}

	private static String text(StudentTimeBasedTrainingActivity timed, int container) {
		TextView number = (TextView) timed.findViewById(container).findViewById(R.id.tvNumber);
		// A container without tvNumber gives "", so shownTime never fails while the screen is
		// building.
		return number == null ? "" : number.getText().toString();
	}

	/** The history's row count and the is_self_training of its rows. */
	private String history() {
		// One row holding COUNT(*) and MAX(is_self_training). With a count of 0 the result is "0";
		// otherwise it is "count max", for example "1 0".
		Cursor c = DbManager.getInstanceInFile(app, 0).rawQuery("SELECT COUNT(*), MAX(is_self_training) FROM t_history");
		c.moveToFirst();
		String rows = c.getInt(0) == 0 ? "0" : c.getInt(0) + " " + c.getInt(1);
		c.close();
		return rows;
	}
}
