/*
 * Receives one whole heart rate history transfer as a single list. The test shows samples from
 * several frames arriving together, each stamped one second after the one before.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.android.chileaf.model.HistoryOfHeartRate;

import java.util.List;

@SuppressWarnings("unused")
public interface HistoryOfHRDataCallback {
    /**
     * Called when a transfer of heart rate history ends.
     * @param device The bluetooth device.
     * @param heartRates The samples, shared with the parser: copy them to keep them.
     */
    void onHistoryOfHRDataReceived(@NonNull final BluetoothDevice device, @NonNull final List<HistoryOfHeartRate> heartRates);
}
