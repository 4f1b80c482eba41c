package com.quanezo.brayden.framework.works.mannequin;

import com.quanezo.brayden.framework.db.dvo.WeightAndRate;

/**
 * Lets reports read a weight and rate without knowing which overall work made it.
 */
public interface WorkOverallPerformance {
	/**
	 * WorkOverallPerformanceCCF 혹은 WorkOverallPerformanceAmountOfBreathe 를 구분해서 쓰지 않고 사용
	 */
	WeightAndRate getWeightAndRate();
}
