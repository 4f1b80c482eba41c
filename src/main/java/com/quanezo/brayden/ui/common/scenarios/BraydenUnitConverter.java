/*
 * Converts between raw mannequin readings and display units, and holds two range tables for
 * piecewise lookups. Depth readings relate to centimetres by a factor of twenty and breath
 * readings to millilitres by a factor of ten, truncating wherever the result is an int. The two
 * private lookups scan a table for the first row whose raw or converted range holds a value.
 */
package com.quanezo.brayden.ui.common.scenarios;

import com.quanezo.brayden.ui.common.scenarios.data.UnitConverterValues;

public class BraydenUnitConverter {
    /**
     * Rows form contiguous half-open ranges: each row's first bound equals the previous row's
     * second, and the last row is open-ended at Integer.MAX_VALUE.
     */
    static UnitConverterValues[] depthOfPressureValues =
            {new UnitConverterValues(260, 290, 0, 1),
                    new UnitConverterValues(290, 320, 1, 2),
                    new UnitConverterValues(320, 350, 2, 3),
                    new UnitConverterValues(350, 380, 3, 4),
                    new UnitConverterValues(380, 415, 4, 5),
                    new UnitConverterValues(415, 515, 5, 6),
                    new UnitConverterValues(515, 615, 6, 7),
                    new UnitConverterValues(615, Integer.MAX_VALUE, 7, 8)};
    static UnitConverterValues[] amountOfValues =
            {new UnitConverterValues(0, 15, 0, 400),
                    new UnitConverterValues(15, 40, 400, 700),
                    new UnitConverterValues(40, 63, 700, 800)};

    public static float getCmFromDepthOfPressure(int depthOfPressure) {
        // Divides by twenty in float; a reading of 105 gives 5.25 cm.
        float mRet = (depthOfPressure / 2.0f / 10.0f);
        return mRet;
    }

    public static int getDepthOfPressureFromCm(float cm) {
        // The cast truncates toward zero: 5.06 cm gives 101.2, returned as 101.
        int nRet = (int)(cm * 2.0f * 10.0f);
        return nRet;
    }

    public static int getMlFromAmountOfBreathe(int amountOfBreathe) {
        int nRet = amountOfBreathe * 10;
        return nRet;
    }

    public static int getBreatheFromMl(int amountOfBreathe) {
        // Integer division drops the remainder, so 455 ml gives 45, and converting back yields
        // 450.
        int nRet = amountOfBreathe / 10;
        return nRet;
    }


    /**
     * Returns the first row with getMin <= value < getMax. When no row matches, it returns the
     * last row, since foundValues keeps the last one visited; it returns null only for an empty
     * table.
     */
    private static UnitConverterValues getFoundUnitConverterValues(UnitConverterValues[] unitConverterValues, int value) {
        UnitConverterValues foundValues = null;
        for(UnitConverterValues values : unitConverterValues) {
            foundValues = values;
            if(values.getMin() <= value && value < values.getMax())
                break;
        }
        return foundValues;
    }

    /**
     * Same scan against the converted bounds, comparing a float value.
     */
    private static UnitConverterValues getFoundUnitConvertedValues(UnitConverterValues[] unitConverterValues, float value) {
        UnitConverterValues foundValues = null;
        for(UnitConverterValues values : unitConverterValues) {
            foundValues = values;
            if(values.getMinConvertedValue() <= value && value < values.getMaxConvertedValue())
                break;
        }
        return foundValues;
    }
}
