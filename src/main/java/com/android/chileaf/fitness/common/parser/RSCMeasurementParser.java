package com.android.chileaf.fitness.common.parser;

import com.android.chileaf.bluetooth.connect.data.Data;

import java.util.Locale;

/**
 * Builds a readable summary of one Running Speed and Cadence measurement; the flags byte decides
 * which optional fields follow.
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public class RSCMeasurementParser {
    /* Bit operations for the RSC Feature flags. */
    private static final byte INSTANTANEOUS_STRIDE_LENGTH_PRESENT = 0x01;
    private static final byte TOTAL_DISTANCE_PRESENT              = 0x02;
    private static final byte WALKING_OR_RUNNING_STATUS_BITS      = 0x04;

    /**
     * Parses the data of a Running Speed and Cadence Measurement.
     * @param data raw data
     * @return parsed data
     */
    public static String parse(final Data data) {

        int offset = 0;
        // Read as a signed byte, but sign extension does not touch the low three bits tested
        // below.
        final int flags = data.getValue()[offset];
        offset += 1;

        // Read the Flags field
        final boolean instantaneousStrideLengthPresent = (flags & INSTANTANEOUS_STRIDE_LENGTH_PRESENT) > 0;
        final boolean totalDistancePresent             = (flags & TOTAL_DISTANCE_PRESENT)              > 0;
        // A clear bit means walking and a set bit means running.
        final boolean walkingStatus                    = (flags & WALKING_OR_RUNNING_STATUS_BITS)     == 0;

        // Read instantaneous speed [1/256 m/s] (unsigned 16-bit)
        final float instantaneousSpeed = data.getIntValue(Data.FORMAT_UINT16, offset) / 256.0f;
        offset += 2;

        // Read instantaneous cadence [RPM] (unsigned 8-bit)
        final int instantaneousCadence = data.getIntValue(Data.FORMAT_UINT8, offset);
        offset += 1;

        // Read instantaneous stride length if present [1/100 m]
        float instantaneousStrideLength = 0.0f;
        // Optional fields come in a fixed order, so the offset moves only past fields that are
        // present. Otherwise total distance would be read from the stride length bytes.
        if (instantaneousStrideLengthPresent) {
            instantaneousStrideLength = data.getIntValue(Data.FORMAT_UINT16, offset) / 100.0f;
            offset += 2;
        }

        // Read total distance if present [1/10 m] (unsigned 32-bit)
        float totalDistance = 0;
        if (totalDistancePresent) {
            // The offset is not advanced because no field follows. Example: a raw value of 12345
            // gives 1234.5 m.
            totalDistance = data.getIntValue(Data.FORMAT_UINT32, offset) / 10.0f;
        }

        final StringBuilder builder = new StringBuilder();

        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        builder.append(String.format(Locale.US, "Speed: %.2f m/s, Cadence: %d RPM,", instantaneousSpeed, instantaneousCadence));
        if (instantaneousStrideLengthPresent)
            builder.append(String.format(Locale.US, "Instantaneous Stride Length: %.2f m,", instantaneousStrideLength));
        if (totalDistancePresent)
            builder.append(String.format(Locale.US, "Total Distance: %.1f m,", totalDistance));

        if(walkingStatus)
            builder.append("Status: WALKING");
        else
            builder.append("Status: RUNNING");

        return builder.toString();
    }
}
