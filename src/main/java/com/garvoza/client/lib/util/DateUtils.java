package com.garvoza.client.lib.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (milliseconds, with a date pattern) and amounts (with a number pattern).
 */
public class DateUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    /** The number with the given count of decimals, rounded half up. */
    public static String formatNumber(double number, int scale) {
        return BigDecimal.valueOf(round(number, scale)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double round(double number, int scale) {
        return BigDecimal.valueOf(number).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
