/*
 * Receives a transfer of interval step counts as one list. Each entry holds a UTC stamp in seconds
 * and the steps counted in that interval.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.model.IntervalStep;

import java.util.List;

@SuppressWarnings("unused")
public interface IntervalStepCallback {
    /**
     * Called when a transfer of interval steps ends.
     * @param device The bluetooth device.
     * @param steps The records, shared with the parser: copy them to keep them.
     */
    void onIntervalStepReceived(@NonNull final BluetoothDevice device, @NonNull final List<IntervalStep> steps);
}
