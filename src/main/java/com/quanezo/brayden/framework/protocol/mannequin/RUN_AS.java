package com.quanezo.brayden.framework.protocol.mannequin;

/**
 * The mode the application runs in, which decides how it talks to the mannequin.
 */
public enum RUN_AS {
    CPR,                    //CPR. the application communicates with Mannequin and switches the state between 'Real time' and 'Assessment'
    // ,send key events to the mannequin, receive key events from the mannequin
    // receive and store real time data
    DFU,                    //firmware upgrade. sends binary file to the mannequin
    DTM
}
