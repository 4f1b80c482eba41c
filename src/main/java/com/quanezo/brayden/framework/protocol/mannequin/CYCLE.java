/*
 * Enumerates four cycle phases: START, PRESSURE, BREATHE and END.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

public enum CYCLE {
	START,
	PRESSURE,
	BREATHE,
	END,
}
