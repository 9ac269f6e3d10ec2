/*
 * Receives the single-tap records of one transfer as a list. Each record holds the device's own
 * stamp beside its UTC form.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.model.HistoryOfRecord;

import java.util.List;

@SuppressWarnings("unused")
public interface SingleTapRecordCallback {
    /**
     * Called when a transfer of single-tap records ends.
     * @param device The bluetooth device.
     * @param records The records, shared with the parser: copy them to keep them.
     */
    void onSingleTapRecordReceived(@NonNull final BluetoothDevice device, @NonNull final List<HistoryOfRecord> records);
}
