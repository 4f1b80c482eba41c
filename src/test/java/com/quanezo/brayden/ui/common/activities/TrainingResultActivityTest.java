/*
 * Runs a chest self-training of 30 compressions with no breaths and opens its detailed result. The
 * result must have two page dots and no third capture file. The joined capture must be twice one
 * page's width, the CCF evaluation must read 0 / 100 / 0, and the breath figure must be covered.
 * It reuses TrainingResultTest's page and texts helpers to find fragment views and read their
 * TextViews in layout order.
 */
package com.quanezo.brayden.ui.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.jobs.TrainingResultTest;
import com.quanezo.brayden.ui.common.views.DetailedResultsByEvaluationFragment;
import com.quanezo.brayden.ui.common.views.PageView;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The detailed result of a compression-only training: no By Cycle page, and its own figures. */
public class TrainingResultActivityTest extends AppTest {
	@Test
	public void chestTrainingHasTwoPagesAndChestOnlyEvaluation() throws Exception {
		final StudentSession s = new StudentSession(this);
		MainMenuActivity menu = s.connect();
		waitFor(() -> menu.findViewById(R.id.btnChestTraining) != null);
		// btnChestTraining is clicked before btnSelfTraining, then the test waits for the
		// self-training screen.
		menu.findViewById(R.id.btnChestTraining).performClick();
		menu.findViewById(R.id.btnSelfTraining).performClick();
		StudentSelfTrainingActivity self = next(menu, StudentSelfTrainingActivity.class);
		self.findViewById(R.id.btnStartTraining).performClick();
		// Training counts as started once a 0x54 is counted, and only then are compressions
		// played.
		waitFor(() -> s.count(0x54) > 0, s.mannequin);
		s.play(30, 0);
		final StudentTrainingResultOverallActivity overall = s.endTraining(self);
		waitFor(() -> overall.findViewById(R.id.clickMe) != null);
		overall.findViewById(R.id.clickMe).performClick();
		final StudentTrainingResultActivity result = next(overall, StudentTrainingResultActivity.class);
		// btnShare appears only after the page captures are joined, so the file checks below see
		// the finished images.
		waitFor(result.findViewById(R.id.btnShare)::isShown);

		assertEquals(2, ((PageView) result.findViewById(R.id.page)).getChildCount());
		// With only two pages, no third capture is written, and the joined image is two page
		// widths.
		assertFalse(new File(FileMgr.TEMP_CAPTURE3).exists());
		int width = ImageIO.read(new File(FileMgr.TEMP_CAPTURE1)).getWidth();
		assertEquals(2 * width, ImageIO.read(new File(FileMgr.TEMP_CAPTURE)).getWidth());

		// CCF is judged against 70..100 % without breaths (one person: up to 70 % is good), and
		// the breath figures are covered.
		View evaluation = TrainingResultTest.page(result, DetailedResultsByEvaluationFragment.class);
		assertEquals(Arrays.asList("Less ", "0", "  Good ", "100", "  Over ", "0"),
				TrainingResultTest.texts(evaluation.findViewById(R.id.fragment_ccf)));
		assertTrue(evaluation.findViewById(R.id.fragment_amountOfBreathe).findViewById(R.id.disable).isShown());
	}
}
