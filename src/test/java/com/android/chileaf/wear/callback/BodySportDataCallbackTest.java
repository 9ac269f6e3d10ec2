/*
 * Feeds BodySportDataCallback raw frames and records which callbacks fire. A sport frame is 20
 * bytes, with 0x01 at indexes 5 and 7, and step, distance and calorie as 3-byte big-endian fields
 * at indexes 10, 13 and 16. A frame under two bytes counts as invalid. Full-length frames of
 * another kind, or shorter ones, give no call at all.
 */
package com.android.chileaf.wear.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.bluetooth.connect.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BodySportDataCallbackTest {
    private final BluetoothDevice device =
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    private final List<String> calls = new ArrayList<>();

    private final BodySportDataCallback callback = new BodySportDataCallback() {
        @Override
        public void onSportReceived(@NonNull BluetoothDevice device, int step, int distance, int calorie) {
            calls.add("sport " + step + " " + distance + " " + calorie);
        }

        @Override
        public void onInvalidDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            super.onInvalidDataReceived(device, data);
            calls.add("invalid");
        }
    };

    /**
     * 0x010203 gives 66051 steps and 0x0000FF gives a distance of 255. 0xFFFFFF gives 16777215,
     * which shows the bytes are read unsigned.
     */
    private static byte[] sportFrame() {
        byte[] frame = new byte[20];
        frame[5] = 0x01;
        frame[7] = 0x01;
        frame[10] = 0x01; frame[11] = 0x02; frame[12] = 0x03;
        frame[13] = 0x00; frame[14] = 0x00; frame[15] = (byte) 0xFF;
        frame[16] = (byte) 0xFF; frame[17] = (byte) 0xFF; frame[18] = (byte) 0xFF;
        return frame;
    }

    @Test
    public void sportFrameGivesStepDistanceCalorie() {
        callback.onDataReceived(device, new Data(sportFrame()));
        assertEquals(List.of("sport 66051 255 16777215"), calls);
    }

    @Test
    public void frameShorterThanTwoBytesIsInvalid() {
        callback.onDataReceived(device, new Data(new byte[]{0x01}));
        assertEquals(List.of("invalid"), calls);
    }

    @Test
    public void otherFramesAreDroppedSilently() {
        byte[] wrongMarker = sportFrame();
        // Changing the marker at index 7 turns the frame into one that is not a sport frame.
        wrongMarker[7] = 0x02;
        callback.onDataReceived(device, new Data(wrongMarker));
        // Nineteen zero bytes lack both the markers and the 20-byte length, yet they are long
        // enough not to count as invalid.
        callback.onDataReceived(device, new Data(new byte[19]));
        assertTrue(calls.isEmpty());
    }
}
