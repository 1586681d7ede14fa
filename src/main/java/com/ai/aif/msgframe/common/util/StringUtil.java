package com.ai.aif.msgframe.common.util;

public class StringUtil {
    /**
     * Splits the text into pieces of the given length; the last piece holds the rest.
     */
    public static String[] stringSpilt(String text, int length) {
        String[] pieces = new String[(text.length() + length - 1) / length];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = text.substring(i * length, Math.min(text.length(), (i + 1) * length));
        }
        return pieces;
    }
}
