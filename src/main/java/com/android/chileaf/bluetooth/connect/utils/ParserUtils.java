/*
 * Turns a byte array into uppercase hex text for logging, two digits per byte with no separators.
 * An empty array gives an empty string.
 */
package com.android.chileaf.bluetooth.connect.utils;

import androidx.annotation.NonNull;

/**
 * Text forms of raw bytes, for the log.
 */
public class ParserUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return the bytes as hex text, two digits a byte, for example bytes 0x0A 0xFF give "0AFF"
     */
    @NonNull
    public static String parse(@NonNull final byte[] value) {
        final char[] out = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            // The mask after the shift drops the sign bits that the shift brings in for bytes of
            // 0x80 and up, so 0xFF still gives "F".
            out[i * 2] = HEX[(value[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[value[i] & 0x0F];
        }
        return new String(out);
    }
}
