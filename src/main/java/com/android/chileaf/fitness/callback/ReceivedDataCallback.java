/*
 * Decodes framed notification packets from a fitness device and hands the results to the typed
 * callback methods this abstract class inherits. onDataReceived checks that byte 1 equals the
 * packet length, reads the mode from byte 2 and parses fields from byte 3 onward with big-endian
 * helpers. User info, live sport and Bluetooth status packets fire their callback at once. History
 * modes buffer packets in the shared mPackages list until an end marker or end mode arrives, then
 * decode all buffered packets into a per-type list, deliver it and clear both. setCL833 and
 * clearType change this buffering state from outside.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.android.chileaf.bluetooth.connect.callback.profile.ProfileReadResponse;
import com.android.chileaf.bluetooth.connect.data.Data;
import com.android.chileaf.bluetooth.connect.utils.ParserUtils;
import com.android.chileaf.model.HistoryOfHeartRate;
import com.android.chileaf.model.HistoryOfRecord;
import com.android.chileaf.model.HistoryOfSport;
import com.android.chileaf.model.IntervalStep;
import com.android.chileaf.util.DateUtil;
import com.android.chileaf.util.HexUtil;
import com.android.chileaf.util.LogUtil;
import com.android.chileaf.wear.callback.BodySportCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据回调实现类,真正解析设备返回的数据
 */
public abstract class ReceivedDataCallback extends ProfileReadResponse implements UserInfoCallback,
    BodySportCallback, BluetoothStatusCallback, HistoryOfSportCallback,
    HistoryOfHRRecordCallback, HistoryOfHRDataCallback, IntervalStepCallback, SingleTapRecordCallback {

    /**
     * Selectors passed to clearType, each naming one history list to empty.
     */
    public static final int TYPE_SPORT = 2;
    public static final int TYPE_HEART = 4;
    public static final int TYPE_HEARTS = 6;
    public static final int TYPE_INTERVAL = 8;
    public static final int TYPE_SINGLE_TAP = 16;

    /**
     * Four 0xFF bytes read big-endian from offset 3, marking the last packet of a sport or
     * heart-record transfer.
     */
    private static final long END_TAG = 0xFFFFFFFFL;

    /**
     * Clock for the heart-rate samples being assembled: set from the first 0x22 packet and
     * advanced by one per decoded sample.
     */
    private long mStamp = 0L;

    private boolean isCL833 = false;
    private boolean isStamp = false;

    /**
     * Raw packets of the transfer in progress, shared by every history mode, so only one
     * multi-packet transfer should be open at a time.
     */
    private List<Data> mPackages = new ArrayList<>();

    private List<HistoryOfSport> mHistoryOfSports;
    private List<HistoryOfRecord> mHistoryOfRecords;
    private List<HistoryOfHeartRate> mHistoryOfHeartRates;
    private List<IntervalStep> mIntervalSteps;
    private List<HistoryOfRecord> mSingleTapRecords;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }

    public ReceivedDataCallback() {
    }

    protected ReceivedDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        super.onDataReceived(device, data);
        // Byte 1 carries the full packet length including the header, e.g. a 14-byte packet must
        // hold 14 there; anything else is reported as invalid and not parsed.
        boolean validate = data.getIntValue(Data.FORMAT_UINT8, 1) == data.size();
        if (!validate) {
            onInvalidDataReceived(device, data);
            LogUtil.w("onDataReceived:length:%s", data.size());
            return;
        }
        final byte[] value = data.getValue();
        final int mode = data.getIntValue(Data.FORMAT_UINT8, 2);
        try {
            // Field offsets do not follow argument order: age is byte 5, sex 6, weight 7, height 8
            // and a 5-byte mobile number fills bytes 9 to 13.
            if (mode == 0x03) {
                int sex = getIntParse(value, 6, 1);
                int age = getIntParse(value, 5, 1);
                int height = getIntParse(value, 8, 1);
                int weight = getIntParse(value, 7, 1);
                long mobile = getLongParse(value, 9, 5);
                onUserInfoReceived(device, age, sex, weight, height, mobile);
            } else if (mode == 0x15) {
                // Three 3-byte unsigned values, so each is at most 16777215.
                int step = getIntParse(value, 3, 3);
                int distance = getIntParse(value, 6, 3);
                int calories = getIntParse(value, 9, 3);
                onSportReceived(device, step, distance, calories);
            } else if (mode == 0x3F) {
                int status = getIntParse(value, 3, 1);
                onBluetoothStatusReceived(device, status == 1);
            } else if (mode == 0x16) {
                if (mHistoryOfSports == null) {
                    mHistoryOfSports = new ArrayList<>();
                }
                long endTag = getLongParse(value, 3, 4);
                // In CL833 mode each 0x16 packet is a complete reply: it is decoded at once,
                // reversed, delivered and cleared, and the end tag is not consulted.
                if (isCL833) {
                    byte[] records = subSlice(value);
                    parseSportHistory(records);
                    Collections.reverse(mHistoryOfSports);
                    onHistoryOfSportReceived(device, mHistoryOfSports);
                    mHistoryOfSports.clear();
                } else {
                    // The end packet itself is never buffered or decoded; only the packets before
                    // it carry records.
                    if (endTag != END_TAG) {
                        mPackages.add(data);
                    } else {//一条协议结束
                        for (int i = 0; i < mPackages.size(); i++) {
                            byte[] records = subSlice(mPackages.get(i).getValue());
                            parseSportHistory(records);
                            LogUtil.d("HistoryOfSport index:%d values:%s", i, ParserUtils.parse(records));
                        }
                        // The listener receives the live list, which is cleared right after it
                        // returns, so it must copy any data it keeps.
                        onHistoryOfSportReceived(device, mHistoryOfSports);
                        mHistoryOfSports.clear();
                        mPackages.clear();
                    }
                }
            } else if (mode == 0x21) {//HRStamp
                if (mHistoryOfRecords == null) {
                    mHistoryOfRecords = new ArrayList<>();
                }
                long endTag = getLongParse(value, 3, 4);
                if (endTag != END_TAG) {
                    mPackages.add(data);
                } else {
                    for (int i = 0; i < mPackages.size(); i++) {
                        byte[] records = subSlice(mPackages.get(i).getValue());
                        LogUtil.d("mHistoryOfRecords index:%d values:%s", i, ParserUtils.parse(records));
                        // Four bytes per record, e.g. a 13-byte slice yields 3 records and its
                        // last byte is ignored.
                        for (int j = 0; j < records.length / 4; j++) {
                            long record = getLongParse(records, j * 4, 4);
                            long unixStamp = DateUtil.restoreZoneUTC(record);
                            mHistoryOfRecords.add(new HistoryOfRecord(record, unixStamp));
                            LogUtil.d("mHistoryOfRecords index:%d record:%s", j, record);
                        }
                    }
                    onHistoryOfHRRecordReceived(device, mHistoryOfRecords);
                    mHistoryOfRecords.clear();
                    mPackages.clear();
                }
            } else if (mode == 0x22 || mode == 0x23) {//HRDataStart
                if (mHistoryOfHeartRates == null) {
                    mHistoryOfHeartRates = new ArrayList<>();
                }
                if (mode == 0x22) {
                    // Only the first start packet sets the clock; later 0x22 packets are buffered
                    // for their samples alone.
                    if (!isStamp) {
                        mStamp = getLongParse(value, 3, 4);
                        isStamp = true;
                    }
                    mPackages.add(data);
                }
                if (mode == 0x23) { //HRDataEnd
                    for (int i = 0; i < mPackages.size(); i++) {
                        byte[] heartRate = subSlice(mPackages.get(i).getValue());
                        LogUtil.d("mHistoryOfHeartRates index:%d values:%s", i, ParserUtils.parse(heartRate));
                        // The first four bytes of each slice hold the packet stamp and are
                        // skipped, so each later byte is one rate one unit after the previous;
                        // with stamp S and two packets of three rates each, stamps run S to S+5.
                        for (int j = 4; j < heartRate.length; j++) {
                            int rate = getIntParse(heartRate, j, 1);
                            long stamp = DateUtil.restoreZoneUTC(mStamp);
                            mHistoryOfHeartRates.add(new HistoryOfHeartRate(stamp, rate));
                            mStamp = mStamp + 1;
                        }
                    }
                    onHistoryOfHRDataReceived(device, mHistoryOfHeartRates);
                    mHistoryOfHeartRates.clear();
                    mPackages.clear();
                    // Resetting the flag lets the next transfer take its start stamp from its own
                    // first packet.
                    isStamp = false;
                    mStamp = 0;
                }
            } else if (mode == 0x40 || mode == 0x41) {// Interval
                if (mIntervalSteps == null) {
                    mIntervalSteps = new ArrayList<>();
                }
                if (mode == 0x40) {
                    mPackages.add(data);
                }
                if (mode == 0x41) {
                    for (int i = 0; i < mPackages.size(); i++) {
                        byte[] intervals = subSlice(mPackages.get(i).getValue());
                        LogUtil.d("mIntervalSteps index:%d values:%s", i, ParserUtils.parse(intervals));
                        // Eight bytes per entry: a 4-byte stamp followed by a 4-byte step count.
                        for (int j = 0; j < intervals.length / 8; j++) {
                            long stamp = getLongParse(intervals, j * 8, 4);
                            long unixStamp = DateUtil.restoreZoneUTC(stamp);
                            int step = getIntParse(intervals, j * 8 + 4, 4);
                            mIntervalSteps.add(new IntervalStep(unixStamp, step));
                        }
                    }
                    onIntervalStepReceived(device, mIntervalSteps);
                    mIntervalSteps.clear();
                    mPackages.clear();
                }
            } else if (mode == 0x42 || mode == 0x43) {//SingleTapRecord
                if (mSingleTapRecords == null) {
                    mSingleTapRecords = new ArrayList<>();
                }
                if (mode == 0x42) {
                    mPackages.add(data);
                }
                if (mode == 0x43) {
                    for (int i = 0; i < mPackages.size(); i++) {
                        byte[] records = subSlice(mPackages.get(i).getValue());
                        LogUtil.d("mSingleTapRecords index:%d values:%s", i, ParserUtils.parse(records));
                        for (int j = 0; j < records.length / 4; j++) {
                            long record = getLongParse(records, j * 4, 4);
                            long unixStamp = DateUtil.restoreZoneUTC(record);
                            mSingleTapRecords.add(new HistoryOfRecord(record, unixStamp));
                        }
                    }
                    onSingleTapRecordReceived(device, mSingleTapRecords);
                    mSingleTapRecords.clear();
                    mPackages.clear();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setCL833(boolean CL833) {
        isCL833 = CL833;
    }

    /**
     * Empties the chosen list and, for any type including unknown ones, the shared packet buffer,
     * discarding a partly received transfer.
     */
    public void clearType(@DataType int type) {
        switch (type) {
            case TYPE_SPORT:
                if (mHistoryOfSports != null) {
                    mHistoryOfSports.clear();
                }
                break;
            case TYPE_HEART:
                if (mHistoryOfRecords != null) {
                    mHistoryOfRecords.clear();
                }
                break;
            case TYPE_HEARTS:
                if (mHistoryOfHeartRates != null) {
                    mHistoryOfHeartRates.clear();
                }
                break;
            case TYPE_INTERVAL:
                if (mIntervalSteps != null) {
                    mIntervalSteps.clear();
                }
                break;
            case TYPE_SINGLE_TAP:
                if (mSingleTapRecords != null) {
                    mSingleTapRecords.clear();
                }
                break;
        }
        mPackages.clear();
    }

    /**
     * Ten-byte records: 4-byte stamp, 3-byte steps, 3-byte calories; a 25-byte slice gives two
     * records and leaves five bytes unused.
     */
    private void parseSportHistory(byte[] records) {
        for (int i = 0; i < records.length / 10; i++) {
            long stamp = getLongParse(records, i * 10, 4);
            long step = getLongParse(records, i * 10 + 4, 3);
            long calorie = getLongParse(records, i * 10 + 7, 3);
            stamp = DateUtil.restoreZoneUTC(stamp);
            mHistoryOfSports.add(new HistoryOfSport(stamp, step, calorie));
        }
    }

    /**
     * Drops the three header bytes so record offsets in every parser count from the first payload
     * byte.
     */
    private synchronized byte[] subSlice(byte[] value) {
        return HexUtil.subByte(value, 3, value.length - 1);
    }

    /**
     * Big-endian unsigned read of up to eight bytes, e.g. bytes 0x01 0x02 with width 2 give 258;
     * used for values that may need all 32 bits or, for the mobile number, 40 bits.
     */
    private long getLongParse(byte[] value, int pos, int width) {
        long result = 0L;
        int length = pos + width;
        for (int i = pos; i < length; i++) {
            result = result << 8;
            // Masking with 0xFFL stops sign extension, so a byte 0xFF adds 255 rather than -1.
            result |= (value[i] & 0xFFL);
        }
        return result;
    }

    /**
     * Same big-endian read into an int; widths of one to three bytes always give a non-negative
     * result.
     */
    private int getIntParse(byte[] value, int pos, int width) {
        int result = 0;
        int length = pos + width;
        for (int i = pos; i < length; i++) {
            result = result << 8;
            result |= (value[i] & 0xFF);
        }
        return result;
    }
}
