package com.quanezo.brayden.framework.protocol.mannequin;

/**
 * A monitoring or assessment state for the display. NOTHING stands for neither.
 */
public enum RT_AS {
    NOTHING,
    MONITORING,                    //in case of this state, show real time data.
    ASSESSMENT                    //in case of this state, show assessment data.
}
