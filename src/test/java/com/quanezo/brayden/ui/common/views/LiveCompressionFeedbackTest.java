package com.quanezo.brayden.ui.common.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.braydenpro.R;

import org.junit.Test;

/**
 * What the live compression gauge decides from the played frames, against the calibration the
 * mannequin reports (ground 10, good depth 50..60) and the rate settings (100..120/min): depth
 * gauge bands, slow / fast rate, not released and too deep.
 */
public class LiveCompressionFeedbackTest extends AppTest {
	private StudentSession s;
	private Activity self;

	/**
	 * Images are compared by the resource id that Robolectric records for the drawable, not by
	 * their pixels.
	 */
	private int shown(int id) {
		return shadowOf(((ImageView) self.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The image shown, once the app's workers have handed it on (or the wait ran out). */
	private void expect(String what, final int image, final int id) throws Exception {
		try {
			// The gauge images change on the app's worker threads, so wait, and let the mannequin
			// run while waiting.
			waitFor(() -> shown(id) == image, s.mannequin);
		} catch (AssertionError timedOut) {
			// reported below with what was shown
		}
		// The message names the image, and the failure shows what was shown instead.
		assertEquals(what, image, shown(id));
	}

	/** A compression to the given depth at the given rate, then a frame ending at the given pressure. */
	private void compress(int depth, int floor, int rate, int after) throws Exception {
		// One frame presses down to the given depth and back to the floor; only this frame counts
		// as a compression.
		s.frame(new int[] {floor, 20, 40, depth - 5, depth, depth - 5, 40, 20, floor, floor}, rate, true, 0, false);
		// Two frames rest at the floor and end at the given pressure, and that last pressure
		// decides the depth gauge image.
		s.frame(new int[] {floor, floor, floor, floor, floor, floor, floor, floor, floor, after}, rate, false, 0, false);
		s.frame(new int[] {floor, floor, floor, floor, floor, floor, floor, floor, floor, after}, rate, false, 0, false);
	}

	@Test
	public void gaugeShowsDepthRateRecoilAndOverBands() throws Exception {
		s = new StudentSession(this);
		s.connect();
		self = s.startSelfTraining();

		// 110/min is inside 100..120 and the final pressure 0 is below the ground of 10, so every
		// image stays at its background or lowest step.
		compress(58, 0, 110, 0);
		expect("depth_of_pressure", R.drawable.train_depth_00_1, R.id.depth_of_pressure);
		expect("depth_of_speed_slow", R.drawable.train_depth_slow_bg, R.id.depth_of_speed_slow);
		expect("depth_of_speed_fast", R.drawable.train_depth_fast_bg, R.id.depth_of_speed_fast);
		expect("recoil_with_start", R.drawable.train_depth_recoil_bg, R.id.recoil_with_start);
		expect("recoil_with_end", R.drawable.train_depth_over_bg, R.id.recoil_with_end);

		// 90/min is under 100, so the slow image lights.
		compress(58, 0, 90, 30);
		expect("ground..50 in five steps", R.drawable.train_depth_03_1, R.id.depth_of_pressure);
		expect("depth_of_speed_slow", R.drawable.train_depth_slow_01, R.id.depth_of_speed_slow);

		// 130/min is over 120, so the fast image lights and the slow one goes back to its
		// background.
		compress(58, 0, 130, 52);
		expect("50..55", R.drawable.train_depth_06_1, R.id.depth_of_pressure);
		expect("depth_of_speed_slow", R.drawable.train_depth_slow_bg, R.id.depth_of_speed_slow);
		expect("depth_of_speed_fast", R.drawable.train_depth_fast_01, R.id.depth_of_speed_fast);

		// A depth of 65 is past the good maximum of 60, so the too-deep image lights; 110/min
		// clears the fast one.
		compress(65, 0, 110, 55);
		expect("55 and deeper", R.drawable.train_depth_07_1, R.id.depth_of_pressure);
		expect("too deep", R.drawable.train_depth_over_01, R.id.recoil_with_end);
		expect("depth_of_speed_fast", R.drawable.train_depth_fast_bg, R.id.depth_of_speed_fast);

		// Both compressions bottom out at 15, above the ground of 10, so neither is released.
		compress(58, 15, 110, 15);
		compress(58, 15, 110, 0);
		expect("not released above ground", R.drawable.train_depth_recoil_01, R.id.recoil_with_start);
		expect("recoil_with_end", R.drawable.train_depth_over_bg, R.id.recoil_with_end);
	}
}
