/*
 * Checks the text RSCMeasurementParser.parse builds from running speed and cadence frames. Each
 * frame holds a flags byte, little-endian speed in 1/256 m/s and a cadence byte. Stride length in
 * centimetres and a 4-byte total distance in decimetres follow only when their flag bits are set.
 * Bit 2 chooses RUNNING over WALKING.
 */
package com.android.chileaf.fitness.common.parser;

import static org.junit.Assert.assertEquals;

import com.android.chileaf.bluetooth.connect.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSCMeasurementParserTest {

    @Test
    public void allFieldsPresentGiveFullSummary() {
        // flags, speed 512, cadence 180, stride 125, total distance 12345: little-endian
        Data data = new Data(new byte[]{0x07, 0x00, 0x02, (byte) 180, 125, 0x00, 0x39, 0x30, 0x00, 0x00});
        // Flags 0x07 set stride, distance and running: 0x0200 is 512, so 512/256 gives 2.00 m/s.
        // 125 cm gives 1.25 m, and 0x3039 (12345) gives 1234.5 m.
        assertEquals("Speed: 2.00 m/s, Cadence: 180 RPM,Instantaneous Stride Length: 1.25 m,"
                + "Total Distance: 1234.5 m,Status: RUNNING", RSCMeasurementParser.parse(data));
    }

    @Test
    public void noFlagsGiveSpeedCadenceAndWalking() {
        // With flags 0 only speed and cadence are read, and the status is WALKING.
        Data data = new Data(new byte[]{0x00, 0x00, 0x02, (byte) 180});
        assertEquals("Speed: 2.00 m/s, Cadence: 180 RPM,Status: WALKING", RSCMeasurementParser.parse(data));
    }

    @Test
    public void totalDistanceWithoutStrideIsReadRightAfterCadence() {
        // Flags 0x02 means no stride, so total distance starts at byte 4. Speed 0x0100 (256) gives
        // 1.00 m/s.
        Data data = new Data(new byte[]{0x02, 0x00, 0x01, 90, 0x39, 0x30, 0x00, 0x00});
        assertEquals("Speed: 1.00 m/s, Cadence: 90 RPM,Total Distance: 1234.5 m,Status: WALKING",
                RSCMeasurementParser.parse(data));
    }
}
