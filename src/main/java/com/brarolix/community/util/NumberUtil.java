package com.brarolix.community.util;

import java.math.BigDecimal;

public class NumberUtil {

    /**
     * Rounds half up to the given number of decimals: round(31.2345675, 6) is 31.234568.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
