/*
 * Drives ReceivedDataCallback with hand-built frames and checks which callbacks fire, and with
 * what values. Every override appends one line of text to calls, so each test compares the full
 * ordered list of deliveries, and any extra or missing call fails it. The default zone is pinned
 * to GMT+08:00 for each test, so every UTC stamp expected is the device stamp less ZONE (28800 s).
 * send builds frames with a correct length byte. sendEnd sends the all-0xFF payload that ends
 * sport and heart record transfers.
 */
package com.android.chileaf.fitness.callback;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.bluetooth.connect.data.Data;
import com.android.chileaf.model.HistoryOfHeartRate;
import com.android.chileaf.model.HistoryOfRecord;
import com.android.chileaf.model.HistoryOfSport;
import com.android.chileaf.model.IntervalStep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ReceivedDataCallbackTest {
    /** The device's clock runs eight hours ahead of UTC. */
    private static final long ZONE = 8 * 3600;

    private final BluetoothDevice device =
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    /**
     * One entry per callback, kept in delivery order.
     */
    private final List<String> calls = new ArrayList<>();
    private TimeZone mDefaultZone;

    private final ReceivedDataCallback callback = new ReceivedDataCallback() {
        @Override
        public void onUserInfoReceived(@NonNull BluetoothDevice device, int age, int sex, int weight, int height, long mobile) {
            calls.add("user " + age + " " + sex + " " + weight + " " + height + " " + mobile);
        }

        @Override
        public void onSportReceived(@NonNull BluetoothDevice device, int step, int distance, int calorie) {
            calls.add("sport " + step + " " + distance + " " + calorie);
        }

        @Override
        public void onBluetoothStatusReceived(@NonNull BluetoothDevice device, boolean status) {
            calls.add("status " + status);
        }

        @Override
        public void onHistoryOfSportReceived(@NonNull BluetoothDevice device, @NonNull List<HistoryOfSport> sports) {
            calls.add(join("sports", sports, s -> s.getStamp() + "/" + s.getStep() + "/" + s.getCalorie()));
        }

        @Override
        public void onHistoryOfHRRecordReceived(@NonNull BluetoothDevice device, @NonNull List<HistoryOfRecord> records) {
            calls.add(join("hrRecords", records, r -> r.getRecord() + "/" + r.getUnixStamp()));
        }

        @Override
        public void onHistoryOfHRDataReceived(@NonNull BluetoothDevice device, @NonNull List<HistoryOfHeartRate> heartRates) {
            calls.add(join("heartRates", heartRates, h -> h.getStamp() + "/" + h.getHeartRate()));
        }

        @Override
        public void onIntervalStepReceived(@NonNull BluetoothDevice device, @NonNull List<IntervalStep> steps) {
            calls.add(join("intervals", steps, i -> i.getStamp() + "/" + i.getStep()));
        }

        @Override
        public void onSingleTapRecordReceived(@NonNull BluetoothDevice device, @NonNull List<HistoryOfRecord> records) {
            calls.add(join("taps", records, r -> r.getRecord() + "/" + r.getUnixStamp()));
        }

        @Override
        public void onInvalidDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            // The base handler runs first so its own handling still happens, then the call is
            // recorded.
            super.onInvalidDataReceived(device, data);
            calls.add("invalid");
        }
    };

    /**
     * For example, "sports" with two records gives "sports a/b/c d/e/f", and an empty list gives
     * just the name.
     */
    private static <T> String join(String name, List<T> items, Function<T, String> text) {
        return name + items.stream().map(item -> " " + text.apply(item)).collect(Collectors.joining());
    }

    @Before
    public void setZone() {
        // The old zone is kept so restoreZone can put it back. Otherwise GMT+08:00 would leak into
        // later tests in the same JVM.
        mDefaultZone = TimeZone.getDefault();
        // This zone has no daylight saving, so the offset is always 28800 s, matching ZONE.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mDefaultZone);
    }

    /** A frame as the device sends it: a header byte, its length, its type, the payload, a check byte. */
    private void send(int type, int... payload) {
        // Four bytes besides the payload: header, length, type and a trailing check byte, which is
        // left 0.
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xFF;
        // The length counts the whole frame, so a one-byte payload gives 5.
        frame[1] = (byte) frame.length;
        frame[2] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        callback.onDataReceived(device, new Data(frame));
    }

    private void sendEnd(int type) {
        // An all-0xFF stamp closes a sport or heart record transfer.
        send(type, 0xFF, 0xFF, 0xFF, 0xFF);
    }

    @Test
    public void userInfoGivesAgeSexWeightHeightAndMobile() {
        // Two zero bytes, then age, sex, weight and height one byte each, then five mobile bytes
        // read most significant first, giving 0x123456789A.
        send(0x03, 0, 0, 30, 1, 70, 175, 0x12, 0x34, 0x56, 0x78, 0x9A);
        assertEquals(List.of("user 30 1 70 175 " + 0x123456789AL), calls);
    }

    @Test
    public void liveSportGivesStepDistanceCalories() {
        // Three 3-byte big-endian fields: 0x010203 is 66051 steps, 0x0000FF is 255 distance and
        // 0x000100 is 256 calories.
        send(0x15, 0x01, 0x02, 0x03, 0, 0, 0xFF, 0, 0x01, 0x00);
        assertEquals(List.of("sport 66051 255 256"), calls);
    }

    @Test
    public void bluetoothStatusIsTrueOnlyForOne() {
        // Only a status byte of 1 gives true: 0 and 2 both give false.
        send(0x3F, 1);
        send(0x3F, 0);
        send(0x3F, 2);
        assertEquals(List.of("status true", "status false", "status false"), calls);
    }

    @Test
    public void sportHistoryFramesAreDeliveredTogetherAtTheEndFrame() {
        // Each record is 10 bytes: a 4-byte big-endian stamp (0x1000 is 4096), then 3-byte steps
        // and 3-byte calories.
        send(0x16, 0, 0, 0x10, 0, 0, 0, 5, 0, 0, 7, 0, 0, 0x20, 0, 0, 0, 6, 0, 0, 8);
        send(0x16, 0, 0, 0x30, 0, 0, 0, 9, 0, 0, 10);
        // Nothing is delivered until this end frame, then all three records arrive in one call, in
        // the order they were sent.
        sendEnd(0x16);
        assertEquals(List.of("sports " + (0x1000 - ZONE) + "/5/7 " + (0x2000 - ZONE) + "/6/8 "
                + (0x3000 - ZONE) + "/9/10"), calls);
    }

    @Test
    public void cl833SportHistoryFrameIsDeliveredAtOnceNewestFirst() {
        // With setCL833(true) every frame is delivered at once without an end frame, and the
        // records inside it come newest first.
        callback.setCL833(true);
        send(0x16, 0, 0, 0x10, 0, 0, 0, 5, 0, 0, 7, 0, 0, 0x20, 0, 0, 0, 6, 0, 0, 8);
        send(0x16, 0, 0, 0x30, 0, 0, 0, 9, 0, 0, 10);
        assertEquals(List.of("sports " + (0x2000 - ZONE) + "/6/8 " + (0x1000 - ZONE) + "/5/7",
                "sports " + (0x3000 - ZONE) + "/9/10"), calls);
    }

    @Test
    public void heartRateRecordsGiveDeviceAndUtcStamps() {
        // Heart records are 4-byte stamps: 0x1000, 0x2000 and then 0x3000 give 4096, 8192 and
        // 12288.
        send(0x21, 0, 0, 0x10, 0, 0, 0, 0x20, 0);
        // The trailing 0x01 is shorter than a record, and the expected list shows it gives no
        // record.
        send(0x21, 0, 0, 0x30, 0, 0x01);
        sendEnd(0x21);
        assertEquals(List.of("hrRecords 4096/" + (4096 - ZONE) + " 8192/" + (8192 - ZONE)
                + " 12288/" + (12288 - ZONE)), calls);
    }

    @Test
    public void heartRateSamplesAreStampedOneSecondApartAcrossFrames() {
        // A 4-byte start stamp, then one byte per sample, each sample one second after the last.
        send(0x22, 0, 0, 0x10, 0, 60, 61);
        // The stamp 0x5000 in this frame is not used: the expected list continues from the first
        // frame's start, giving start + 2.
        send(0x22, 0, 0, 0x50, 0, 62);
        send(0x23);
        long start = 0x1000 - ZONE;
        assertEquals(List.of("heartRates " + start + "/60 " + (start + 1) + "/61 " + (start + 2) + "/62"), calls);

        // After type 0x23 ends the transfer, a new one starts fresh from its own stamp, and
        // calls.get(1) holds only this sample.
        send(0x22, 0, 0, 0x20, 0, 70);
        send(0x23);
        assertEquals("heartRates " + (0x2000 - ZONE) + "/70", calls.get(1));
    }

    @Test
    public void intervalStepsGiveStampAndStepCount() {
        // Each entry is a 4-byte stamp and a 4-byte step count: 0x00000100 gives 256 and
        // 0x00000005 gives 5.
        send(0x40, 0, 0, 0x10, 0, 0, 0, 0x01, 0x00, 0, 0, 0x20, 0, 0, 0, 0, 5);
        send(0x41);
        assertEquals(List.of("intervals " + (0x1000 - ZONE) + "/256 " + (0x2000 - ZONE) + "/5"), calls);
    }

    @Test
    public void singleTapRecordsGiveDeviceAndUtcStamps() {
        // Tap records are 4-byte stamps, and type 0x43 ends the transfer.
        send(0x42, 0, 0, 0x10, 0);
        send(0x42, 0, 0, 0x20, 0);
        send(0x43);
        assertEquals(List.of("taps 4096/" + (4096 - ZONE) + " 8192/" + (8192 - ZONE)), calls);
    }

    @Test
    public void frameWithWrongLengthByteIsInvalidAndNotParsed() {
        // The length byte says 9 but the frame holds 5 bytes, so only the invalid call happens and
        // no status is delivered.
        callback.onDataReceived(device, new Data(new byte[]{(byte) 0xFF, 9, 0x3F, 1, 0}));
        assertEquals(List.of("invalid"), calls);
    }

    @Test
    public void clearTypeDropsHalfReceivedTransfer() {
        send(0x21, 0, 0, 0x10, 0);
        // Clearing the heart type drops the 4096 record already held, so only 8192 arrives at the
        // end frame.
        callback.clearType(ReceivedDataCallback.TYPE_HEART);
        send(0x21, 0, 0, 0x20, 0);
        sendEnd(0x21);
        assertEquals(List.of("hrRecords 8192/" + (8192 - ZONE)), calls);
    }
}
