/*
 * Rounds, truncates, parses and formats float money values by passing each float through its
 * shortest decimal string into BigDecimal, so digits come from the printed value rather than the
 * binary one. Most helpers funnel into trim(float, int), which rounds half-up. The string and
 * format helpers build on that result, and the three shared DecimalFormat fields pad it to a fixed
 * number of places. Parse helpers return 0 instead of throwing.
 */
package com.be.utils.math;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <p>小数处理类</p>
 * <p>money小数操作类</p>
 *
 */
public class DecimalUtil {

    /**
     * Each pattern keeps at least one integer digit and exactly the stated number of fraction
     * digits, so 5f prints as "5.00", 5.00 and 5.0000. The separator follows the default locale's
     * symbols.
     */
    static DecimalFormat df = new DecimalFormat("##0.00");
    static DecimalFormat df3 = new DecimalFormat("##0.000");
    static DecimalFormat df4 = new DecimalFormat("##0.0000");

    public static float trim(float f) {
        return trim(f, 2);
    }

    public static float trim(String f) {
        return trim(parse(f), 2);
    }

    public static float trim(String f, int bit) {
        return trim(parse(f), bit);
    }

    /**
     * 保留n位小数.四舍五入
     * @param f
     * @param n
     * @return
     */
    public static float trim(float f, int n) {
        // Float.toString gives the short form, such as "2.675" rather than the longer binary
        // expansion. HALF_UP then turns 2.675f into 2.68 at n = 2. Stripping trailing zeros does
        // not change the returned float.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        return bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().floatValue();
    }

    /**
     * 保留n位小数.四舍五入
     * @param f
     * @param n
     * @return
     */
    public static float trimByStrValue(float f, int n) {
        // Returns the same float as trim(f, n), because the scale left on the BigDecimal is lost
        // in floatValue.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(f));
        return bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * ROUND_DOWN cuts toward zero with no rounding. For example, 1.239f becomes 1.23 and -1.239f
     * becomes -1.23 at n = 2.
     */
    public static float down(float f, int n) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        return bigDecimal.setScale(n, BigDecimal.ROUND_DOWN).stripTrailingZeros().floatValue();
    }

    /**
     * Malformed text and null both end in a caught exception, so the result is 0. That 0 can't be
     * told apart from a real "0".
     */
    public static float parse(String d) {
        float f = 0;
        try {
            f = Float.parseFloat(d);
        } catch (Exception e) {}
        return f;
    }

    public static int parseInt(String d) {
        int f = 0;
        try {
            f = Integer.parseInt(d);
        } catch (Exception e) {}
        return f;
    }

    public static long parseLong(String d) {
        long f = 0;
        try {
            f = Long.parseLong(d);
        } catch (Exception e) {}
        return f;
    }

    /**
     * The text is the float's own toString of the rounded value, so 5f gives "5.0" rather than
     * "5.00"; use format for fixed digits.
     */
    public static String trim2Str(float f) {
        return trim2Str(f, 2);
    }

    public static String trim2Str(float f, int n) {
        return trim(f, n) + "";
    }

    //去除钱后面的0和小数点
    public static String subZeroAndDot(String s) {
        // Drops the point and fraction only when every fraction digit is zero. "12.00" becomes
        // "12", while "12.50" is returned unchanged.
        if (!TextUtils.isEmpty(s) && s.contains(".")) {
            String fraction = s.substring(s.indexOf("."));
            if (!TextUtils.isEmpty(fraction) && fraction.contains(".")) {
                String digits = fraction.substring(fraction.indexOf(".") + 1);
                if (!TextUtils.isEmpty(digits) && Double.parseDouble(digits) == 0) {
                    s = s.substring(0, s.indexOf("."));
                }
            }
        }
        return s;
    }

    public static String subZeroAndDot(float s) {
        return subZeroAndDot(s, 2);
    }

    public static String subZeroAndDot(float s, int bit) {
        // Rounds first, so 3.004f with bit 2 becomes "3". Plain digits, never "5.0E-4" or "1.0E7".
        String str = new BigDecimal(trim(s, bit) + "").stripTrailingZeros().toPlainString();
        if (!TextUtils.isEmpty(str) && str.contains(".")) {
            String fraction = str.substring(str.indexOf("."));
            if (!TextUtils.isEmpty(fraction) && fraction.contains(".")) {
                String digits = fraction.substring(fraction.indexOf(".") + 1);
                if (!TextUtils.isEmpty(digits) && Double.parseDouble(digits) == 0) {
                    str = trim(s, bit) + "";
                    str = str.substring(0, str.indexOf("."));
                }
            }
        }
        return str;
    }

    /**
     * The value is rounded half-up before formatting, so the DecimalFormat only pads. For example,
     * 3.456f gives "3.46" and 3f gives "3.00".
     */
    public static String format(float d) {
        return df.format(trim(d));
    }

    public static String format3(float d) {
        return df3.format(trim(d, 3));
    }

    public static String format4(float d) {
        return df4.format(trim(d, 4));
    }

    public static String format(String d) {
        return format(trim(d));
    }

    /**
     * 提供浮点数的乘法运算
     * */
    public static float mul(float v1, float v2) {
        // Multiplies the exact decimal forms and then rounds to two places, so 0.1f times 3f gives
        // 0.3 rather than a binary neighbour.
        BigDecimal b1=new BigDecimal(Float.toString(v1));
        BigDecimal b2=new BigDecimal(Float.toString(v2));
        return trim(b1.multiply(b2).floatValue());
    }
}
