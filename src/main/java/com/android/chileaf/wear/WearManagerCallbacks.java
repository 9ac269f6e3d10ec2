/*
 * Gathers the fitness manager, body sensor location, body sport and heart rate measurement
 * callbacks into one listener type, and gives the location and sport methods empty default bodies
 * so implementers may skip them.
 */
package com.android.chileaf.wear;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.fitness.FitnessManagerCallbacks;
import com.android.chileaf.fitness.common.heart.BodySensorLocationCallback;
import com.android.chileaf.fitness.common.heart.HeartRateMeasurementCallback;
import com.android.chileaf.wear.callback.BodySportCallback;

@SuppressWarnings("unused")
public interface WearManagerCallbacks extends
        FitnessManagerCallbacks, BodySensorLocationCallback, BodySportCallback,
        HeartRateMeasurementCallback  {
    @Override
    default void onBodySensorLocationReceived(@NonNull BluetoothDevice device, int sensorLocation) {

    }

    /**
     * Sport readings are dropped unless this is overridden.
     */
    @Override
    default void onSportReceived(@NonNull BluetoothDevice device, int step, int distance, int calorie) {

    }
}
