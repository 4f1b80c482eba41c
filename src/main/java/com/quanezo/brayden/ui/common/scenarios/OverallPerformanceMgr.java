/*
 * Provides fixed configuration tables for the overall-performance screens through one lazily
 * created shared instance. getOverall returns eight OverallPerformance entries. Each entry pairs a
 * label string, a view id, a placement angle, a work class and a newly created detail fragment
 * with four float values. getOverallDetailedByCycleParam returns the same eight measures in
 * another order, each with labels, a color, a by-cycle work class and four float values. Both
 * methods build fresh arrays on every call and keep nothing between calls.
 */
package com.quanezo.brayden.ui.common.scenarios;

import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceAmountOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceAmountOfBreatheByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCCF;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCCFByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCountOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCountOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceDepthOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceDepthOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformancePositionOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformancePositionOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceRecoil;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceRecoilByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfBreatheByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfPressureByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.OverallDetailedByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailAmountOfBreathFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCCFFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailCountOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailDepthOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailPositionOfPressureFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailRecoilFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailSpeedOfBreatheFragment;
import com.quanezo.brayden.ui.common.views.OverallPerformanceDetailSpeedOfPressureFragment;
import com.quanezo.braydenpro.R;

/**
 * Apart from the singleton reference, every value this class hands out is created inside the
 * method that returns it.
 */
public class OverallPerformanceMgr {

	private static String TAG = OverallPerformanceMgr.class.getSimpleName();

	/** Singleton instance */
	private static OverallPerformanceMgr instance = null;

	/**
	 * Return Singleton instance.
	 * @return Singleton instance. */
	public static OverallPerformanceMgr getInstance() {

		/* If Singleton instance is not exists */
		if (instance == null)
			
			/* Create Singleton instance */
			instance = new OverallPerformanceMgr();

		/* Return Singleton instance */
		return instance;
	}

    /**
     * Each call creates eight new detail fragment objects, so two calls give two unrelated sets of
     * fragments.
     */
    public OverallPerformance[] getOverall() {

	    // depth of pressure
		//recoil
		//speed of pressure
	    //CCF
		//position of pressure
	    //count of pressure
	    //amount of breathe
	    //speed of breathe
	    float angleOffset = 22.5f;
	    // Angles step by 45 degrees around a full circle and are all shifted by angleOffset: 270 +
	    // 22.5 gives 292.5 for depth of pressure, then 337.5, 22.5, 67.5, 112.5, 157.5, 202.5 and
	    // 247.5. In each of the four float columns the values other than -1 sum to 1.0. For the
	    // first column that is 0.25 + 0.15 + 0.15 + 0.15 + 0.1 + 0.05 + 0.1 + 0.05 = 1.0, and for
	    // the last it is 0.75 + 0.25 = 1.0, so changing one value changes that column's total.
	    OverallPerformance[] overall = {
	        new OverallPerformance(R.string.depth_of_pressure, R.id.depth_of_pressure,270.f + angleOffset,
                0,
                WorkOverallPerformanceDepthOfPressure.class, new OverallPerformanceDetailDepthOfPressureFragment(), 0.25f, 0.2f, 0.3f, -1.f ),
            new OverallPerformance(R.string.recoil_two_line, R.id.recoil, 315.f + angleOffset,
                0,
                WorkOverallPerformanceRecoil.class,new OverallPerformanceDetailRecoilFragment(), 0.15f, 0.15f, 0.2f, -1.f),
            new OverallPerformance(R.string.speed_of_pressure, R.id.speed_of_pressure, 0.f + angleOffset,
                0,
                WorkOverallPerformanceSpeedOfPressure.class, new OverallPerformanceDetailSpeedOfPressureFragment(), 0.15f, 0.15f, 0.2f, -1.f),

            new OverallPerformance(R.string.ccf_score_two_line, R.id.ccf, 45.f + angleOffset,
                0,
                WorkOverallPerformanceCCF.class, new OverallPerformanceDetailCCFFragment(), 0.15f, 0.25f, 0.2f, -1.f),
            new OverallPerformance(R.string.position_of_pressure_two_line, R.id.position_of_pressure, 90.f + angleOffset,
                0,
                WorkOverallPerformancePositionOfPressure.class,new OverallPerformanceDetailPositionOfPressureFragment(), 0.1f, 0.05f, 0.1f, -1.f),
            new OverallPerformance(R.string.count_of_pressure, R.id.count_of_pressure,135.f + angleOffset,
                0,
                WorkOverallPerformanceCountOfPressure.class, new OverallPerformanceDetailCountOfPressureFragment(), 0.05f, 0.05f, -1.f, -1.f),
            new OverallPerformance(R.string.amount_of_breathe_two_line,R.id.amount_of_breathe, 180.f + angleOffset
                , 0
                ,WorkOverallPerformanceAmountOfBreathe.class, new OverallPerformanceDetailAmountOfBreathFragment(), 0.1f, 0.1f, -1.f, 0.75f),
            new OverallPerformance(R.string.speed_of_breathe,R.id.speed_of_breathe, 225.f + angleOffset
                ,0
                ,WorkOverallPerformanceSpeedOfBreathe.class,new OverallPerformanceDetailSpeedOfBreatheFragment(), 0.05f, 0.05f, -1.f, 0.25f),
            };

	    // Array order follows the declarations above, so index 0 is depth of pressure and index 7
	    // is speed of breathe.
	    return overall;
    }

	/**
	 * Returns by-cycle parameters for the same eight measures, each carrying a color resource and
	 * a ByCycle work class where getOverall carries a fragment.
	 */
	public OverallDetailedByCycle[] getOverallDetailedByCycleParam() {

		// The float values match getOverall for six measures but not for all eight. Count of
		// pressure has 0.05 in the third column here where getOverall has -1, and speed of
		// pressure has 0.15 where getOverall has 0.2. Each column's non-negative values still sum
		// to 1.0; for the third column, 0.2 + 0.05 + 0.3 + 0.15 + 0.1 + 0.2 = 1.0.
		OverallDetailedByCycle[] overallDetailedByCycle = {
			new OverallDetailedByCycle(R.id.ccf, R.string.ccf_score_two_line, R.string.overall_performance_by_cycle_ccf_from_current_training, R.color.ccf,  WorkOverallPerformanceCCFByCycle.class, 0.15f, 0.25f, 0.2f, -1.f),
			new OverallDetailedByCycle(R.id.count_of_pressure, R.string.count_of_pressure, R.string.overall_performance_by_cycle_count_pressure_down_from_current_training, R.color.count_of_pressure, WorkOverallPerformanceCountOfPressureByCycle.class,0.05f, 0.05f, 0.05f, -1.f),
			new OverallDetailedByCycle(R.id.depth_of_pressure, R.string.depth_of_pressure, R.string.overall_performance_by_cycle_depth_of_pressure_from_current_training, R.color.depth_of_pressure, WorkOverallPerformanceDepthOfPressureByCycle.class, 0.25f, 0.2f, 0.3f,-1.f),
			new OverallDetailedByCycle(R.id.speed_of_pressure, R.string.speed_of_pressure, R.string.overall_performance_by_cycle_speed_of_pressure_from_current_training, R.color.speed_of_pressure, WorkOverallPerformanceSpeedOfPressureByCycle.class, 0.15f, 0.15f, 0.15f,-1.f),
			new OverallDetailedByCycle(R.id.position_of_pressure, R.string.position_of_pressure, R.string.overall_performance_by_cycle_position_of_pressure_from_current_training, R.color.position_of_pressure,  WorkOverallPerformancePositionOfPressureByCycle.class, 0.1f, 0.05f, 0.1f, -1.f),
			new OverallDetailedByCycle(R.id.recoil, R.string.recoil, R.string.overall_performance_by_cycle_recoil_from_current_training, R.color.recoil,WorkOverallPerformanceRecoilByCycle.class,  0.15f, 0.15f, 0.2f, -1.f),
			new OverallDetailedByCycle(R.id.speed_of_breathe, R.string.speed_of_breathe_two_line, R.string.overall_performance_by_cycle_speed_of_breathe_from_current_training, R.color.speed_of_breathe, WorkOverallPerformanceSpeedOfBreatheByCycle.class, 0.05f, 0.05f, -1.f, 0.25f),
			new OverallDetailedByCycle(R.id.amount_of_breathe, R.string.amount_of_breathe_two_line, R.string.overall_performance_by_cycle_amount_of_breathe_from_current_training, R.color.amount_of_breathe, WorkOverallPerformanceAmountOfBreatheByCycle.class,0.1f, 0.1f, -1.f, 0.75f),
		};

		// Index 0 here is CCF, while in getOverall it is depth of pressure, so positions in the
		// two arrays do not line up.
		return overallDetailedByCycle;
	}
}
