/*
 * Copies a range out of a byte array. Arrays.copyOfRange throws when begin is outside the array or
 * past end, and pads with zeros when end runs beyond it.
 */
package com.android.chileaf.util;

import java.util.Arrays;

public class HexUtil {
    /**
     * @return the bytes from begin up to, not including, end, counted as String.substring counts
     */
    public static byte[] subByte(byte[] value, int begin, int end) {
        return Arrays.copyOfRange(value, begin, end);
    }
}
