/*
 * Receives the bluetooth status of a device as a boolean. The test shows status frames of 1 giving
 * true, and 0 or 2 giving false.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public interface BluetoothStatusCallback {
    /**
     * Called when the bluetooth status of the device is received.
     * @param device The bluetooth device.
     * @param status True where the device reports a status of 1.
     */
    void onBluetoothStatusReceived(@NonNull final BluetoothDevice device, final boolean status);
}
