package com.android.chileaf.wear.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Each value is non-negative. BodySportDataCallback builds each one from three unsigned bytes,
 * giving 0 to 16777215.
 */
@SuppressWarnings("unused")
public interface BodySportCallback {
    /**
     * Called when new Body Sport Data is received.
     * @param device The bluetooth device.
     * @param step    The step.
     * @param distance The distance.
     * @param calorie The calorie.
     */
    void onSportReceived(@NonNull final BluetoothDevice device,
                         @IntRange(from = 0) final int step,
                         @IntRange(from = 0) final int distance,
                         @IntRange(from = 0) final int calorie);
}
