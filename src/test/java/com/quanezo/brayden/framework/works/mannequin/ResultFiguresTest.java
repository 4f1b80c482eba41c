package com.quanezo.brayden.framework.works.mannequin;

import static org.junit.Assert.assertEquals;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.OverallPerformanceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.OverallDetailedByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The By Cycle and By Evaluation figures of the result pages, from rows of the current training
 * scored against the default calibration (depth good 100..120, partly 80..100 and 120..140,
 * ground 10) in one-person training (CCF 40..70 %, 70 % good).
 */
public class ResultFiguresTest extends AppTest {
	@Test
	public void figuresAreScoredInBandsPerCycleAndOverall() throws Exception {
		UserInfo user = MyProfileMgr.getInstance(app).getMyProfile();
		// The own profile's file database, the one the works below read.
		DbManager db = DbManager.getInstanceInFile(app, user.getDbId());
		// cycle, cycle_index, pressure_down, pressure_max, pressure_min, position, hands_of_time, start, end, time
		int[][] rows = {
			{1, 1, 0, 0, 0, 0, 0, 0, 10000, 10000},
			{0, 1, 1, 110, 5, 1, 0, 0, 0, 1000},
			{0, 1, 1, 90, 5, 1, 0, 0, 0, 1500},
			{0, 1, 0, 0, 0, 0, 1, 2000, 6000, 6000},
			{0, 1, 1, 150, 20, 0, 0, 0, 0, 7000},
			{1, 2, 0, 0, 0, 0, 0, 10000, 20000, 20000},
			{0, 2, 1, 130, 5, 1, 0, 0, 0, 11000},
		};
		// Rows with cycle 1 mark a cycle and its span: 0 to 10000 ms, then 10000 to 20000 ms. Rows
		// with pressure_down 1 are compressions, three in cycle 1 and one in cycle 2. The row with
		// hands_of_time 1 is hands-off from 2000 to 6000 ms. The rows go in through plain execSQL,
		// since DbManager's own statements come from string resources.
		for (int[] r : rows) {
			db.getDbObject().execSQL("INSERT INTO t_current_training (user_id, cycle, cycle_index, pressure_down, pressure_max, pressure_min,"
					+ " position, hands_of_time, start_this_action_of_time, end_this_action_of_time, time) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {user.getUserId(), r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9]});
		}

		// The work fills these objects in place, each with one weight per cycle.
		OverallDetailedByCycle[] byCycle = OverallPerformanceMgr.getInstance().getOverallDetailedByCycleParam();
		new WorkSelectDetailedResultInCycle(user, byCycle).doWork();
		Map<Integer, List<Integer>> weights = new HashMap<Integer, List<Integer>>();
		for (OverallDetailedByCycle o : byCycle) {
			List<Integer> list = new ArrayList<Integer>();
			for (CycleIndexAndWeight w : o.getListWeight()) list.add(w.getWeight());
			weights.put(o.getLayoutId(), list);
		}
		// Depths 110, 90 (half way up from 80), 150 (past 140) and 130 (half way down to 140).
		assertEquals(Arrays.asList(50, 50), weights.get(R.id.depth_of_pressure));
		// Cycle 1 has pressure_min 5, 5 and 20, two of three below the ground of 10; cycle 2 has
		// 5. Two thirds is expected as 67 here but as 66 for CCF below.
		assertEquals(Arrays.asList(67, 100), weights.get(R.id.recoil));
		// Positions are 1, 1 and 0 in cycle 1 and 1 in cycle 2.
		assertEquals(Arrays.asList(67, 100), weights.get(R.id.position_of_pressure));
		// Cycle 1 has 4 of its 10 s hands-off: 60 % CCF, two thirds of the way from 40 to 70.
		assertEquals(Arrays.asList(66, 100), weights.get(R.id.ccf));

		WorkOverallPerformanceDepthOfPressure depth = new WorkOverallPerformanceDepthOfPressure(user);
		depth.doWork();
		// Of the four depths, 90 is short, 110 good, and 130 and 150 over: 25, 25 and 50 %, with
		// an overall weight of 50.
		assertEquals(Arrays.asList(50, 25, 25, 50), figures(depth.getWeightAndRate()));
		// The whole training (20 s) has 80 % CCF: 20 % short of it, 70 % good, 10 % over.
		WorkOverallPerformanceCCF ccf = new WorkOverallPerformanceCCF(user);
		ccf.doWork();
		assertEquals(Arrays.asList(100, 20, 70, 10), figures(ccf.getWeightAndRate()));
	}

	static List<Integer> figures(WeightAndRate r) {
		// The order is the weight, then the shortage, normal and heavily shares.
		return Arrays.asList(r.getWeight(), r.getShortage(), r.getNormal(), r.getHeavily());
	}
}
