/*
 * Holds the last frame a parser accepted and the device that sent it, plus a flag that starts true
 * and turns false once any frame is reported invalid. onDataReceived stores device and frame.
 * onInvalidDataReceived only clears the flag and leaves the stored frame as it was. writeToParcel
 * writes device, raw bytes and flag in that order, and the Parcel constructor reads them back in
 * the same order, so the two must change together.
 */
package com.android.chileaf.bluetooth.connect.callback.profile;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.chileaf.bluetooth.connect.data.Data;

/**
 * Base class of the parsers: keeps the last frame received and the device that sent it, and
 * whether a parser found that frame invalid.
 */
public class ProfileReadResponse implements Parcelable {
    private BluetoothDevice mDevice;
    private Data mData;
    private boolean mValid = true;

    public ProfileReadResponse() {
    }

    protected ProfileReadResponse(final Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader(), BluetoothDevice.class);
        final byte[] value = in.createByteArray();
        // writeToParcel writes a null array when no frame was stored, so a null array here is read
        // back as no frame.
        mData = value != null ? new Data(value) : null;
        mValid = in.readByte() == 1;
    }

    public void onDataReceived(@NonNull final BluetoothDevice device, @NonNull final Data data) {
        mDevice = device;
        mData = data;
    }

    public void onInvalidDataReceived(@NonNull final BluetoothDevice device, @NonNull final Data data) {
        // No shown code sets mValid back to true, so one invalid frame marks this response invalid
        // for good.
        mValid = false;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mDevice, flags);
        dest.writeByteArray(mData != null ? mData.getValue() : null);
        dest.writeByte((byte) (mValid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
