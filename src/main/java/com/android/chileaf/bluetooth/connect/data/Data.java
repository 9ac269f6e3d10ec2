/*
 * Wraps the bytes of one frame and reads unsigned little-endian integers from them, taking the
 * width from the low nibble of the format constant. getIntValue returns null rather than throwing
 * when a read would run past the end of the frame.
 */
package com.android.chileaf.bluetooth.connect.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The bytes of one frame received from the device.
 */
public class Data {
    /*
     * Formats are numbered as BluetoothGattCharacteristic numbers them: the low nibble is the
     * width in bytes.
     */
    public static final int FORMAT_UINT8 = 0x11;
    public static final int FORMAT_UINT16 = 0x12;
    public static final int FORMAT_UINT32 = 0x14;

    private final byte[] mValue;

    public Data(@NonNull final byte[] value) {
        // The array is kept, not copied, so later writes to it show through getValue and
        // getIntValue.
        mValue = value;
    }

    @NonNull
    public byte[] getValue() {
        return mValue;
    }

    public int size() {
        return mValue.length;
    }

    /**
     * Reads an unsigned little-endian value of the given format at offset.
     * @return the value, or null where the frame is too short for the read
     */
    @Nullable
    public Integer getIntValue(final int formatType, final int offset) {
        // For example FORMAT_UINT16 (0x12) gives a width of 2, so offset 3 in a 5-byte frame reads
        // bytes 3 and 4, and offset 4 returns null.
        final int width = formatType & 0x0F;
        if (offset < 0 || offset + width > mValue.length) {
            return null;
        }
        int result = 0;
        // Walking from the last byte to the first leaves the first byte lowest: bytes 0x34 0x12
        // give 0x1234.
        for (int i = width - 1; i >= 0; i--) {
            result = (result << 8) | (mValue[offset + i] & 0xFF);
        }
        return result;
    }
}
