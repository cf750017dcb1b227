package com.draretro.metabase.server.resolveUtility;

public class MathUtility {
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defValue) {
        try {
            // Surrounding spaces are trimmed: " 42 " gives 42, while "4x" or null gives defValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) { // null or not a number
            return defValue;
        }
    }
}
