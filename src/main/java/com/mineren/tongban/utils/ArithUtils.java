/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which uses each double's shortest decimal
 * string, so add(0.1, 0.2) gives 0.3.
 */
package com.mineren.tongban.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money.
 */
public class ArithUtils {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
