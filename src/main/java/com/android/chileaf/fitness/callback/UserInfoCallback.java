/*
 * Receives the user info stored on the device in one call. mobile is a long because a 40-bit
 * number does not fit in an int.
 */
package com.android.chileaf.fitness.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public interface UserInfoCallback {
    /**
     * Called when the user info stored on the device is received.
     * @param device The bluetooth device.
     * @param age    The age.
     * @param sex    The sex.
     * @param weight The weight.
     * @param height The height.
     * @param mobile The mobile number, up to 40 bits.
     */
    void onUserInfoReceived(@NonNull final BluetoothDevice device, final int age, final int sex,
                            final int weight, final int height, final long mobile);
}
