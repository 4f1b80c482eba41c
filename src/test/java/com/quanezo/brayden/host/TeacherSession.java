package com.quanezo.brayden.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherConnectMannequinActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherMonitoringActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherMonitoringResultOverallActivity;
import com.quanezo.brayden.ui.teacher.views.MannequinInputStudentInformationFragment;
import com.quanezo.braydenpro.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * A teacher's session through the real UI with several played mannequins, paired with the tablet
 * (the teacher screens count a mannequin as present only when it came from the bonded list).
 * <ul>
 * <li>{@link #connect(String...)}: IntroActivity -> btnTeacher -> for slot k: search, pick, connect,
 * examination, name the student k -> btnNext and confirm -> MainMenuActivity ({@link #menu}).</li>
 * <li>{@link #slot(Activity, int)}: the view of slot k (1-based) in a six-slot screen; {@link #fragmentIn(int)}
 * its fragment; {@link #open()} and {@link #pick(int)}: the first steps of connect, up to the link of slot k.</li>
 * <li>{@link #go(Class)} and {@link #back()}: the next screen and back, with a device's lifecycle.</li>
 * <li>{@link #startMonitoring()} and {@link #endMonitoring}: a group training from the menu to the
 * overall results; {@link #play} plays compressions on the mannequins in between.</li>
 * </ul>
 */
public class TeacherSession {
	public final AppTest test;
	public final PlayedMannequin[] mannequins;
	public TeacherConnectMannequinActivity connect;
	public MainMenuActivity menu;
	/** The screens started so far and not destroyed, the one in front first. */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();

	public TeacherSession(AppTest test, int count) {
		this.test = test;
		mannequins = new PlayedMannequin[count];
		Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>();
		for (int i = 0; i < count; i++) {
			// The index is a single digit of the address, so count must be 9 at most for a valid
			// address, for example C2:00:00:00:00:03.
			mannequins[i] = new PlayedMannequin("C2:00:00:00:00:0" + (i + 1), "Brayden pro 010" + (i + 1));
			bonded.add(mannequins[i].device);
		}
		// Bonded, because the teacher screens count a mannequin only from the bonded list.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
	}

	public static View slot(Activity a, int k) {
		// Resolved by name from k; for example, k = 2 gives mannequin_container2.
		return a.findViewById(a.getResources().getIdentifier("mannequin_container" + k, "id", a.getPackageName()));
	}

	/** Opens the connect screen from the launcher. */
	public TeacherConnectMannequinActivity open() {
		// Kept as a controller so that go() and back() can drive its lifecycle.
		screens.push(Robolectric.buildActivity(IntroActivity.class).setup());
		screens.peek().get().findViewById(R.id.btnTeacher).performClick();
		connect = go(TeacherConnectMannequinActivity.class);
		return connect;
	}

	/**
	 * Goes on to the activity that the screen in front started, which must be of the given class,
	 * with the lifecycle of a device: the screen in front pauses, the new one comes up, the former
	 * stops, and is destroyed if it finished.
	 */
	public <T extends Activity> T go(Class<T> cls) {
		ActivityController<? extends Activity> from = screens.peek();
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Device order: the front screen pauses, the new one is created and resumed, then the
		// former stops.
		from.pause();
		ActivityController<T> to = Robolectric.buildActivity(cls, intent).setup();
		from.stop();
		// A finished screen is destroyed and leaves the stack. Others stay below it for back().
		if (from.get().isFinishing()) screens.pop().destroy();
		screens.push(to);
		return to.get();
	}

	/** The screen in front, which finished, goes; the one below it comes back. */
	public Activity back() {
		ActivityController<? extends Activity> gone = screens.pop();
		gone.pause();
		// The screen below restarts and resumes before the leaving one stops and is destroyed.
		screens.peek().restart().resume();
		gone.stop().destroy();
		return screens.peek().get();
	}

	/** Slot k (1-based) finds mannequin k, links it and passes its examination. */
	public void link(final int k) throws Exception {
		pick(k);
		// Mannequin k is pumped so its status answer reaches the app, which then shows the student
		// information fragment.
		test.waitFor(() -> fragmentIn(k) instanceof MannequinInputStudentInformationFragment, mannequins[k - 1]);
	}

	/** Slot k (1-based) finds mannequin k and links it; its examination then asks for the status. */
	public void pick(final int k) throws Exception {
		final PlayedMannequin m = mannequins[k - 1];
		test.waitFor(() -> slot(connect, k).findViewById(R.id.search_mannequin) != null);
		slot(connect, k).findViewById(R.id.search_mannequin).performClick();
		final View grid = connect.findViewById(R.id.fragment_place_listBeacons);
		test.waitFor(() -> {
			TextView name = (TextView) grid.findViewById(R.id.name1);
			// No advertising here: the wait is for mannequin k's name in the first item of the
			// list.
			return name != null && name.isShown() && m.name.equals(name.getText().toString());
		});
		grid.findViewById(R.id.item1).performClick();
		// The slot's search button disappears once the pick is taken.
		test.waitFor(() -> slot(connect, k).findViewById(R.id.search_mannequin) == null);
		// Three seconds of the shadow clock, so delayed tasks posted by the pick come due before
		// the wait for the link.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		test.waitFor(m::isLinkOpened);
		m.acceptLink();
	}

	/** Names the student of slot k through the header's name cell and the popup. */
	public void name(int k, String name) throws Exception {
		slot(connect, k).findViewById(R.id.btn_cell_title_name).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_name)).setText(name);
		d.findViewById(R.id.btn_yes).performClick();
		assertEquals(name, ((TextView) slot(connect, k).findViewById(R.id.btn_cell_title_name)).getText().toString());
	}

	/** btnNext and its confirm: the teacher's main menu. */
	public MainMenuActivity next() throws Exception {
		test.waitFor(() -> connect.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
		connect.findViewById(R.id.btnNext).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// The confirm must be a PopupConfirmCancel.
		assertEquals(PopupConfirmCancel.class, d.getClass());
		d.findViewById(R.id.btn_yes).performClick();
		menu = go(MainMenuActivity.class);
		return menu;
	}

	/** The teacher's connection: every mannequin linked to its slot and named, then the main menu. */
	public MainMenuActivity connect(String... names) throws Exception {
		open();
		for (int k = 1; k <= mannequins.length; k++) {
			link(k);
			// names needs one entry per mannequin, in slot order.
			name(k, names[k - 1]);
		}
		return next();
	}

	/** From the menu: btnMonitor, one-person training, btnStartTraining up to the RT start (0x54) to every mannequin. */
	public TeacherMonitoringActivity startMonitoring() throws Exception {
		test.waitFor(() -> menu.findViewById(R.id.btnMonitor) != null);
		menu.findViewById(R.id.btnMonitor).performClick();
		menu.findViewById(R.id.btnOnePersonTraining).performClick();
		TeacherMonitoringActivity mon = go(TeacherMonitoringActivity.class);
		mon.findViewById(R.id.btnStartTraining).performClick();
		test.waitFor(() -> {
			for (PlayedMannequin m : mannequins) {
				if (!m.hasReceived(0x54)) return false;
			}
			return true;
		}, mannequins);
		return mon;
	}

	/** btnEndTraining and its confirm: the overall results of the group. */
	public TeacherMonitoringResultOverallActivity endMonitoring(TeacherMonitoringActivity mon) {
		mon.findViewById(R.id.btnEndTraining).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		return go(TeacherMonitoringResultOverallActivity.class);
	}

	/** A good compression (rise to 58, calibration 50..60) and a shallow one (to 30). */
	public static final int[] PRESS = {5, 20, 40, 55, 58, 55, 40, 20, 5, 0};
	public static final int[] SHALLOW = {5, 10, 20, 28, 30, 28, 20, 10, 5, 0};

	/** Each mannequin k plays count compressions of pressure[k] (none if null) at rate[k], taking turns. */
	public void play(int count, int[][] pressure, int[] rate) throws Exception {
		for (int i = 0; i < count; i++) {
			for (int k = 0; k < pressure.length; k++) {
				// A null entry lets that mannequin sit out, and rate[k] is read only for non-null
				// entries. Each frame is a compression at position 1 with no breath.
				if (pressure[k] != null) mannequins[k].sendRealTime(pressure[k], rate[k], true, 1, 0, 0, false);
			}
			// One round pumps every mannequin, so the frames of one turn reach the app together.
			test.waitFor(() -> true, mannequins);
			Thread.sleep(30);
		}
	}

	/** The fragment that slot k (1-based) shows now. */
	public Object fragmentIn(int k) {
		int id = connect.getResources().getIdentifier("mannequin_container" + k, "id", connect.getPackageName());
		// Null while slot k shows no fragment.
		return connect.getSupportFragmentManager().findFragmentById(id);
	}
}
