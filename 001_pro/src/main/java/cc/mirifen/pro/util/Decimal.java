package cc.mirifen.pro.util;

import java.math.BigDecimal;

/**
 * BigDecimal helpers: null counts as zero.
 */
public class Decimal {
    public static BigDecimal get(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
