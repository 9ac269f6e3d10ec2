package com.android.chileaf.fitness.common.heart;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Callback interface for heart rate variability values.
 */
@SuppressWarnings("unused")
public interface HeartRateVariabilityMeasurementCallback {
    /**
     * Called when a new heart rate variability value has been received.
     * @param device    The bluetooth device.
     * @param heartRateVariability   Heart rate variability value.
     */
    void onHeartRateVariabilityReceived(@NonNull final BluetoothDevice device,
                                        @FloatRange(from = 0) final float heartRateVariability);
}
