package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.views.DetailedResultsByCycleFragment;
import com.quanezo.brayden.ui.common.views.DetailedResultsByEvaluationFragment;
import com.quanezo.brayden.ui.common.views.DetailedResultsInOverallFragment;
import com.quanezo.brayden.ui.common.views.PageView;
import com.quanezo.brayden.ui.student.activities.StudentSelfTrainingActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultActivity;
import com.quanezo.brayden.ui.student.activities.StudentTrainingResultOverallActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * A recorded two-cycle training (30 then 20 compressions, two breaths each) opened in the
 * detailed result pages through to the joined share image, the share intents and the Excel file.
 */
public class TrainingResultTest extends AppTest {
	@Test
	public void recordedTrainingPagesThroughToShareImageAndExcel() throws Exception {
		// a device in a zone half an hour off a whole hour: durations still count from zero
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		StudentSession s = new StudentSession(this);
		s.connect();
		StudentSelfTrainingActivity self = s.startSelfTraining();
		// Two cycles: 30 compressions then 20, with two breaths each.
		s.play(30, 2);
		s.play(20, 2);
		final StudentTrainingResultOverallActivity overall = s.endTraining(self);
		waitFor(() -> overall.findViewById(R.id.clickMe) != null);
		overall.findViewById(R.id.clickMe).performClick();
		final StudentTrainingResultActivity result = next(overall, StudentTrainingResultActivity.class);

		// Auto-paging captures the three pages, joins them and only then offers btnShare.
		final View btnShare = result.findViewById(R.id.btnShare);
		waitFor(btnShare::isShown);
		// Only the first and third captures are compared. The joined image is three captures side
		// by side, so a width of 720 gives 2160.
		int width = ImageIO.read(new File(FileMgr.TEMP_CAPTURE1)).getWidth();
		assertEquals(width, ImageIO.read(new File(FileMgr.TEMP_CAPTURE3)).getWidth());
		assertEquals(3 * width, ImageIO.read(new File(FileMgr.TEMP_CAPTURE)).getWidth());
		ViewPager pager = (ViewPager) result.findViewById(R.id.pager);
		PageView dots = (PageView) result.findViewById(R.id.page);
		// After auto-paging, the pager is back on the first page.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());

		// Each page is filled from the training.
		View first = page(result, DetailedResultsInOverallFragment.class);
		// 30 + 20 = 50 compressions.
		assertEquals("50", text(first.findViewById(R.id.fragment_countOfPressure), R.id.count_of_pressure));
		assertEquals("2", text(first, R.id.count_of_cycle));
		String score = text(first, R.id.overallPerformancePercentage);
		// The time is under a minute. A duration read as a clock time in UTC+5:30 would show "30"
		// here, not "00".
		assertEquals("00", text(first.findViewById(R.id.fragment_totalTrainingTime), R.id.tv_minutes));
		// the score passes the default range of 75, so the lay icon shows
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgLay).getVisibility());
		View evaluation = page(result, DetailedResultsByEvaluationFragment.class).findViewById(R.id.fragment_countOfPressure);
		assertEquals(Arrays.asList("Less ", "50 %", "  Good ", "50 %", "  Over ", "0 %"), texts(evaluation));

		btnShare.performClick();
		// getNextStartedActivity removes the share intent, so the next one seen is the mail
		// intent.
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(new File(FileMgr.TEMP_CAPTURE)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(result.getString(R.string.share_message)));

		result.findViewById(R.id.btnShareExcel).performClick();
		// peek does not consume the intent, so it is still there to be read once the wait ends.
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent mail = shadowOf(result).getNextStartedActivity();
		assertEquals("message/rfc822", mail.getType());
		assertEquals(Uri.fromFile(new File(FileMgr.SHARE_EXCEL_FILE)), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		Sheet sheet = Workbook.getWorkbook(new File(FileMgr.SHARE_EXCEL_FILE)).getSheet(0);
		// The Excel overall score must match the one on screen.
		assertEquals(Arrays.asList(score), row(sheet, "OVERALL"));
		assertTrue(row(sheet, "CPR_EVENT_TIME").get(0).startsWith("00:"));
		assertEquals(Arrays.asList("2"), row(sheet, "S_CYCLE"));
		assertEquals(Arrays.asList("50"), row(sheet, "S_COMPRESSION"));
		// Two cycles × 2 breaths = 4.
		assertEquals(Arrays.asList("4"), row(sheet, "S_VENTILATION"));
		assertEquals(Arrays.asList("50", "50", "0"), row(sheet, "M_NO_OF_COMPRESSION"));
		assertEquals(Arrays.asList("50", "100", "0"), row(sheet, "C_NO_OF_COMPRESSION"));

		// By cycle, each cycle's score weighs its figures (lay weights): all are full but the
		// breath rate (0.05, timing-dependent, as the Excel gives it) and, in the second cycle of
		// 20, the compression count (0.05); the row starts with the overall score.
		List<String> breathRate = row(sheet, "C_VENTILATION_RATE");
		// Two clicks move from page 0 to page 2, the by-cycle page.
		result.findViewById(R.id.btnNext).performClick();
		result.findViewById(R.id.btnNext).performClick();
		waitFor(() -> page(result, DetailedResultsByCycleFragment.class) != null
				&& texts(page(result, DetailedResultsByCycleFragment.class).findViewById(R.id.percentage)).size() == 3);
		View byCycle = page(result, DetailedResultsByCycleFragment.class);
		assertTrue(dots.getChildAt(2).isSelected());
		assertEquals(Arrays.asList("1", "2"), texts(byCycle.findViewById(R.id.title)));
		// The breath rate is divided by 20 with integer division. A rate of 80 gives 95 + 4 = 99
		// for cycle 1 and 90 + 4 = 94 for cycle 2.
		assertEquals(Arrays.asList(score + " %", "" + (95 + Integer.parseInt(breathRate.get(1)) / 20),
				"" + (90 + Integer.parseInt(breathRate.get(2)) / 20)), texts(byCycle.findViewById(R.id.percentage)));
	}

	/** The root view of the result page held by a fragment of the given class, or null. */
	public static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Fragments without a view yet are skipped, so callers get null and can keep waiting.
			if (cls.isInstance(f) && f.getView() != null) return f.getView();
		}
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of every TextView under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> list = new ArrayList<String>();
		if (v instanceof TextView) list.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			// Children are walked depth-first, so the list follows layout order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return list;
	}

	/** The cells after the key of the sheet's row that starts with key. */
	static List<String> row(Sheet sheet, String key) {
		List<String> list = new ArrayList<String>();
		Cell[] cells = sheet.getRow(sheet.findCell(key).getRow());
		// Only column 0 is skipped, so the key is taken to be in the row's first column.
		for (int i = 1; i < cells.length; i++) list.add(cells[i].getContents());
		return list;
	}
}
