package com.quanezo.brayden.framework.protocol.mannequin;

/**
 * state information of the mannequin
 *
 */
public enum MANNEQUIN_STATE {
    /**
     * Also the fallback of valueOf(int) for any value that matches no state.
     */
    STATE_NOTHING(0x00),    // unknown state
    STATE_RUN(0x01),
    STATE_IDLE(0x02),
    STATE_SLEEP(0x03),
    ;
    private int value = 0;

    MANNEQUIN_STATE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the state with the given value, or STATE_NOTHING if none matches.
     */
    public static MANNEQUIN_STATE valueOf(int value) {
        MANNEQUIN_STATE ret = MANNEQUIN_STATE.STATE_NOTHING;
        for (MANNEQUIN_STATE position : MANNEQUIN_STATE.values()) {
            if (position.getValue() == value) {
                ret = position;
                break;
            }
        }
        return ret;
    }
}
