/*
 * Turns a raw characteristic value into step, distance and calorie counts. onDataReceived first
 * passes the data to the parent response and reports values under two bytes as invalid. It then
 * accepts only 20-byte frames whose bytes 5 and 7 both equal 0x01. From those it decodes three
 * big-endian unsigned 24-bit fields out of bytes 10 to 18 and passes them to onSportReceived.
 */
package com.android.chileaf.wear.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.android.chileaf.bluetooth.connect.callback.profile.ProfileReadResponse;
import com.android.chileaf.bluetooth.connect.data.Data;

/**
 * Base class for the Body Sport callback.
 *
 * <p>Callback parses the raw data from the characteristic and reports step, distance and calorie values.</p>
 */
@SuppressWarnings("unused")
public abstract class BodySportDataCallback extends ProfileReadResponse implements BodySportCallback {
    public BodySportDataCallback() {
        super();
    }

    protected BodySportDataCallback(final Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        // First, call the general callback
        super.onDataReceived(device, data);

        if(data.size() < 2) {
            onInvalidDataReceived(device, data);
            return ;
        }

        // Read the sport data
        byte[] arr = data.getValue();

        try {

            // Frames of any other length are ignored silently, without calling
            // onInvalidDataReceived.
            if(arr.length != 20) {
                return;
            }

            if(getByte(arr[5]) != 0x01) {
                return;
            }
            if(getByte(arr[7]) != 0x01) {
                return;
            }

            int step = getValue(arr[10], arr[11], arr[12]);
            int distance = getValue(arr[13], arr[14], arr[15]);
            int calorie = getValue(arr[16], arr[17], arr[18]);

            onSportReceived(device, step, distance, calorie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getValue(byte high, byte mid, byte low) {
        // For example, bytes 0x00, 0x01, 0x2C give (0<<16)+(1<<8)+44 = 300, and the result never
        // exceeds 16777215.
        return (getByte(high)<<16) + (getByte(mid)<<8) + (getByte(low));
    }

    private int getByte(byte value) {
        return (value & 0xff);
    }
}
