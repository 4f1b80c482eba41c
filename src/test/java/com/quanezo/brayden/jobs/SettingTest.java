package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.intro.activities.SettingActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import java.util.Arrays;

/** What is set on SettingActivity's bars is kept and, on closing, sent to the student's mannequin. */
public class SettingTest extends AppTest {
	/** Presses the bar at one place and lets go at another. */
	private static void drag(View bar, float from, float to) {
		// All three events share one down time and are 10 ms apart, which makes them one gesture.
		long t = SystemClock.uptimeMillis();
		// Touching at half the bar's height keeps the press on the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, bar.getHeight() / 2f, 0));
	}

	@Test
	public void settingsAreKeptAndSentToTheMannequinOnClosing() throws Exception {
		final StudentSession session = new StudentSession(this);
		session.connect();
		session.menu.findViewById(R.id.btnSetting).performClick();
		SettingActivity setting = next(session.menu, SettingActivity.class);
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.applicationVersion)).getText().toString());

		View led = setting.findViewById(R.id.rangeSeekBarLedRange);
		// The LED thumb goes from the left end to mid-bar, which is sent as 50.
		drag(led, 0, led.getWidth() / 2f);
		// the depth's max thumb (6 cm, mid-bar) dropped onto its min (5 cm) is pushed 0.5 cm above it
		View depth = setting.findViewById(R.id.rangeSeekDepthOfPressure);
		drag(depth, depth.getWidth() / 2f, 0);
		// the rate's min thumb goes to 80/min, then the reset brings back 100..120
		drag(setting.findViewById(R.id.rangeSeekSpeedOfPressure), 0, 0);
		setting.findViewById(R.id.btnInitSpeedOfPressure).performClick();

		// Taken first, so the test holds whichever way the toggle starts.
		boolean lay = ((ToggleButton) setting.findViewById(R.id.toggleLay)).isChecked();
		setting.findViewById(R.id.toggleLayLayout).performClick();
		assertEquals(!lay, Setting.getInstance(From.FROM_MENU).isLay());
		setting.findViewById(R.id.settingInnosinianUrl).performClick();
		assertEquals("http://www.example.com", shadowOf(setting).getNextStartedActivity().getDataString());
		setting.finish();
		// Two 0x52 commands are sent in all by the time the screen is closed; the last one in the
		// loop below holds the closing settings.
		waitFor(() -> session.count(0x52) == 2, session.mannequin);
		byte[] calibration = null;
		for (byte[] command : session.mannequin.received) {
			// Keeps the last 0x52, the one sent on closing.
			if (command[0] == 0x52) calibration = command;
		}
		// 0x52, depth 5..5.5 cm in half-mm, volume 400..700 ml in 10 ml, rate 100..120, LED 50
		assertArrayEquals(new byte[] {0x52, 100, 110, 40, 70, 100, 120, 50}, Arrays.copyOf(calibration, 8));
	}
}
