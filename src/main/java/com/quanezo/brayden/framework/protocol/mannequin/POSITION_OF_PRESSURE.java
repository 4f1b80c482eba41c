/*
 * Names where pressure lands on the chest and ties each position to an int value and three image
 * resources: a normal, a small and an assessment variant. Callers turn a value into a position
 * with valueOf and then read whichever image id their view needs.
 */
package com.quanezo.brayden.framework.protocol.mannequin;

import com.quanezo.braydenpro.R;

/**
 * Position of the pressure on the chest, with the images shown for it.
 *
 */
public enum POSITION_OF_PRESSURE {
    /**
     * The fallback position uses static drawables, while every other position uses animation
     * resources.
     */
    NOTHING(0, R.drawable.train_position_bg, R.drawable.train_position_bg_small,
            R.drawable.train_position_bg_02),
    CENTER(1, R.anim.train_position_good, R.anim.train_position_good_small,
            R.anim.train_position_good_02),
    BOTTOM(2, R.anim.train_position_down, R.anim.train_position_down_small,
            R.anim.train_position_down_02),
    LEFT(4, R.anim.train_position_left, R.anim.train_position_left_small,
            R.anim.train_position_left_02),
    RIGHT(8, R.anim.train_position_right, R.anim.train_position_right_small,
            R.anim.train_position_right_02),
    TOP(16, R.anim.train_position_up, R.anim.train_position_up_small,
            R.anim.train_position_up_02);


    /**
     * The fields are set only by the constructor, so each constant's value and image ids stay
     * fixed.
     */
    private int value = 0;
    private int imageId = 0;
    private int imageSmallId = 0;
    private int imageAssessmentId = 0;

    POSITION_OF_PRESSURE(int value, int imageId, int imageSmallId, int imageAssessmentId) {
        this.value = value;
        this.imageId = imageId;
        this.imageSmallId = imageSmallId;
        this.imageAssessmentId = imageAssessmentId;
    }

    public int getValue() {
        return value;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageSmallId() {
        return imageSmallId;
    }

    public int getImageAssessmentId() {
        return imageAssessmentId;
    }

    /**
     * Returns the position with the given value, or NOTHING if none matches.
     */
    public static POSITION_OF_PRESSURE valueOf(int value) {
        // Starts from NOTHING so an unmatched value falls through to it; matching is exact
        // equality, so a combined value like 6 (BOTTOM 2 plus LEFT 4) also yields NOTHING rather
        // than either position.
        POSITION_OF_PRESSURE ret = POSITION_OF_PRESSURE.NOTHING;
        for (POSITION_OF_PRESSURE position : POSITION_OF_PRESSURE.values()) {
            if (position.getValue() == value) {
                ret = position;
                break;
            }
        }
        return ret;
    }
}
