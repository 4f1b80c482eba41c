/*
 * Maps the mannequin's error conditions to single-bit flags and decodes a status value into the
 * list of errors it reports. Each error constant owns one distinct bit, so several can be set at
 * once, while the zero-valued first constant marks that none of them is set.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

import java.util.ArrayList;

/**
 * mannequin error condition
 *
 */
public enum MANNEQUIN_CONDITION {
    CONDTIION_NO_ERROR(0x00),
    CONDTIION_ERROR_ADAPTER(0x01),
    CONDTIION_ERROR_CHEST_CENSOR(0x02),
    CONDTIION_ERROR_RIB_CENSOR(0x04),
    CONDTIION_ERROR_HAND_POSITION_CENSOR(0x08),
    CONDTIION_ERROR_MAGNETIC_CENSOR(0x10),
    CONDTIION_ERROR_HEAD_CENSOR(0x20),;

    /**
     * Bit mask of the condition; it is assigned only in the constructor and is never changed
     * afterwards.
     */
    private int value = 0;

    MANNEQUIN_CONDITION(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Collects every error condition whose bit is set in the given value.
     */
    public static ArrayList<MANNEQUIN_CONDITION> valueOf(int value) {
        // Tests each error bit in ascending order, so 0x05 gives the adapter error then the rib
        // error; the zero-valued constant is never added, bits above 0x20 are ignored, and 0 gives
        // an empty new list.
        ArrayList<MANNEQUIN_CONDITION> listMANNEQUIN_CONDITION = new ArrayList<MANNEQUIN_CONDITION>();

        if ((CONDTIION_ERROR_ADAPTER.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_ADAPTER);
        }
        if ((CONDTIION_ERROR_CHEST_CENSOR.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_CHEST_CENSOR);
        }
        if ((CONDTIION_ERROR_RIB_CENSOR.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_RIB_CENSOR);
        }
        if ((CONDTIION_ERROR_HAND_POSITION_CENSOR.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_HAND_POSITION_CENSOR);
        }
        if ((CONDTIION_ERROR_MAGNETIC_CENSOR.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_MAGNETIC_CENSOR);
        }
        if ((CONDTIION_ERROR_HEAD_CENSOR.getValue() & value) != 0x00) {
            listMANNEQUIN_CONDITION.add(CONDTIION_ERROR_HEAD_CENSOR);
        }
        return listMANNEQUIN_CONDITION;
    }
}
