/*
 * Converts strings to int without throwing. Null or unparsable input yields a default, which is 0
 * unless the caller supplies one.
 */
package com.example.tiku.util;

/**
 * 用于数字转换（int），避免异常
 */

public class IntParser {
    /**
     * 默认为0的解析封装
     *
     * @return 如果为空或异常，则默认为0
     */
    public static int parseInt(String s) {
        return parseIntOrDefault(s, 0);
    }

    /**
     * 可指定异常或空情况的int转换
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        // Integer.parseInt rejects "", " 5", "1.5" and out-of-range text such as "2147483648", and
        // each of these returns defaultValue.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
