/*
 * Runs the student's connection with played mannequins for paths beyond the plain one. These are
 * the automatic pick of the mannequin saved in the profile, retry or back after a refused link,
 * popups raised by the status report, and the forced update. The examined helper brings a
 * mannequin up to the point where its calibration report has been handled and checks that no
 * screen has followed yet. The shown and find helpers return the newest showing dialog of a class,
 * so each test can act on its popups in turn and then check which activity starts.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.CheckBox;

import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinCalibrationReport;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.popup.PopupConditionList;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinConnectingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinUpgradeActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Other paths of the student's connection: the saved mannequin, a lost connection, and what the status report holds. */
public class StudentExaminationTest extends AppTest {

	@Test
	public void scanConnectsByItselfToTheMannequinSavedInTheProfile() throws Exception {
		// Two mannequins advertise, the other one first. Only the saved address may get a link,
		// which links() counts.
		PlayedMannequin other = new PlayedMannequin("C1:00:00:00:00:21", "Brayden pro 0021");
		PlayedMannequin saved = new PlayedMannequin("C1:00:00:00:00:22", "Brayden pro 0022");
		MyProfileMgr.getInstance(app).setMac(saved.address);
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.btnStudent).performClick();
		final Activity connect = next(intro, StudentConnectMannequinActivity.class);
		// Advertising only reaches the app once the scan has registered an LE callback on the
		// Bluetooth shadow.
		waitFor(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		other.advertise();
		saved.advertise();
		// No mannequin is picked by hand here, so a started activity can only come from the
		// automatic connect.
		waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		next(connect, StudentConnectMannequinConnectingActivity.class);
		waitFor(saved::isLinkOpened);
		assertEquals(0, other.links());
	}

	/** A link that fails while connecting offers retry (a new link) or back (the saved mannequin is forgotten). */
	@Test
	public void lostConnectionOffersRetryOrBack() throws Exception {
		final PlayedMannequin m = new PlayedMannequin("C1:00:00:00:00:23", "Brayden pro 0023");
		final Activity connect = new StudentSession(this, m).pick();
		waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		final Activity connecting = next(connect, StudentConnectMannequinConnectingActivity.class);
		waitFor(m::isLinkOpened);
		// refuse makes the open link fail, which raises the retry popup.
		m.refuse();
		shown(PopupConfirmCancel.class).findViewById(R.id.btn_yes).performClick();
		// The main looper is moved on 3 seconds so the retry's delayed step can run, after which a
		// second link is counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> m.links() == 2);
		m.refuse();
		shown(PopupConfirmCancel.class).findViewById(R.id.btn_no).performClick();
		// Back clears the saved MAC to an empty string and returns to the connect screen.
		assertEquals("", MyProfileMgr.getInstance(app).getMac());
		next(connecting, StudentConnectMannequinActivity.class);
	}

	/** Condition bits 0x01 and 0x04 and a battery at BATTERY_LOW: both popups, and the menu only once both are closed. */
	@Test
	public void conditionListAndLowBatteryHoldTheMenu() throws Exception {
		PlayedMannequin m = new PlayedMannequin("C1:00:00:00:00:24", "Brayden pro 0024");
		// 0x05 sets bits 0x01 and 0x04, so only the first and third condition boxes are checked.
		m.condition = 0x05;
		m.battery = 15;
		final Activity exam = examined(m);
		PopupConditionList list = shown(PopupConditionList.class);
		boolean[] expected = {true, false, true, false, false, false};
		int[] boxes = {R.id.condition_1, R.id.condition_2, R.id.condition_3, R.id.condition_4, R.id.condition_5, R.id.condition_6};
		for (int i = 0; i < boxes.length; i++) assertEquals(expected[i], ((CheckBox) list.findViewById(boxes[i])).isChecked());
		list.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> true, m);
		// With the list closed, the low battery popup still holds the menu back.
		assertNull(shadowOf(exam).peekNextStartedActivity());
		shown(PopupConfirm.class).findViewById(R.id.btn_ok).performClick();
		// Closing the last popup is what lets the menu start.
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null, m);
		next(exam, MainMenuActivity.class);
	}

	/** A newer protocol forces the update too, and the forced popup wins over the offer for old firmware. */
	@Test
	public void otherProtocolVersionForcesTheUpdate() throws Exception {
		PlayedMannequin m = new PlayedMannequin("C1:00:00:00:00:26", "Brayden pro 0026");
		m.firmware = "101.1670";
		m.protocolVersion = 3;
		Activity exam = examined(m);
		Dialog forced = shown(PopupConfirm.class);
		// find only counts showing dialogs, so this checks that no offer is on screen next to the
		// forced popup.
		assertNull(find(PopupConfirmCancel.class));
		forced.findViewById(R.id.btn_ok).performClick();
		// OK on the forced popup starts the upgrade screen directly, with no way to skip it.
		assertEquals(StudentConnectMannequinUpgradeActivity.class.getName(),
				shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
	}

	/** Through the scan to the examination, until the calibration report has been handled; the menu is held back. */
	private Activity examined(final PlayedMannequin m) throws Exception {
		Activity exam = new StudentSession(this, m).examination();
		// Both must hold. The stored comp X value has moved off its default, and no calibration
		// report work is queued or running on the beacon worker.
		waitFor(() -> MannequinCalibrationMgr.getInstance(app, m.address).getMannequinCalibration(m.address).getCompXmm() != BraydenUtils.DEFAULT_COM_X_MM
				&& !WorkerBeacon.getInstance().hasWorkOrRunning(WorkRecvFromMannequinCalibrationReport.class), m);
		waitFor(() -> true, m);
		// No activity may have started yet. The tests rely on this to show that their popups are
		// what hold the menu back.
		assertNull(shadowOf(exam).peekNextStartedActivity());
		return exam;
	}

	/** The newest showing dialog of the class. */
	private <T extends Dialog> T shown(final Class<T> cls) throws Exception {
		// Polls until a showing dialog of the class exists, then looks it up again to return it.
		waitFor(() -> find(cls) != null);
		return find(cls);
	}

	private static <T extends Dialog> T find(Class<T> cls) {
		T found = null;
		// Later entries overwrite earlier ones, so the last showing match in the shown-dialogs
		// list wins. Dialogs that were closed are skipped, and null means none is showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (cls.isInstance(d) && d.isShowing()) found = cls.cast(d);
		}
		return found;
	}
}
