/*
 * Receives a sport history transfer as one list of records. Each record holds a UTC stamp in
 * seconds, a step count and calories.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.model.HistoryOfSport;

import java.util.List;

@SuppressWarnings("unused")
public interface HistoryOfSportCallback {
    /**
     * Called when a sport history transfer ends.
     * @param device The bluetooth device.
     * @param sports The records, shared with the parser: copy them to keep them.
     */
    void onHistoryOfSportReceived(@NonNull final BluetoothDevice device, @NonNull final List<HistoryOfSport> sports);
}
