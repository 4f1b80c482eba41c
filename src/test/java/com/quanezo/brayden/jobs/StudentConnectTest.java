package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinConnectingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinExaminationActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

/** Job 3: the student finds the mannequin, connects, passes the examination and reaches the menu. */
public class StudentConnectTest extends AppTest {
	@Test
	public void studentConnectsToMannequinAndReachesMainMenu() throws Exception {
		final PlayedMannequin m = new PlayedMannequin("C1:00:00:00:00:01", "Brayden pro 0001");
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.btnStudent).performClick();
		final StudentConnectMannequinActivity connect = next(intro, StudentConnectMannequinActivity.class);
		connect.findViewById(R.id.btnSearchMannquin).performClick();
		waitFor(() -> !shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		m.advertise();
		waitFor(() -> {
			View item = connect.findViewById(R.id.item1);
			return item != null && item.isShown();
		});
		connect.findViewById(R.id.item1).performClick();
		waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		final Activity connecting = next(connect, StudentConnectMannequinConnectingActivity.class);
		waitFor(m::isLinkOpened);
		m.acceptLink();
		waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null, m);
		final Activity exam = next(connecting, StudentConnectMannequinExaminationActivity.class);
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null, m);
		assertTrue(m.hasReceived(0x51));
		assertTrue(m.hasReceived(0x52));
		next(exam, MainMenuActivity.class);
	}
}
