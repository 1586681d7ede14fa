/*
 * Blank means null, empty, or only characters that trim removes, such as spaces.
 */
package com.ai.aif.msgframe.common.util;

public class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
