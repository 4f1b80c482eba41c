package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;

import java.util.List;

/**
 * Lets reports read per-cycle weights without knowing which by-cycle work made them.
 */
public interface WorkOverallPerformanceByCycle {
	/**
	 * WorkOverallPerformanceCCFByCycle 혹은 WorkOverallPerformanceAmountOfBreatheByCycle 를 구분해서 쓰지 않고 사용
	 */
	List<CycleIndexAndWeight> getListWeight();
}
