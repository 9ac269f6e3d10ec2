/*
 * Holds one heart rate sample and its UTC stamp in seconds. Fields are set only in the
 * constructor.
 */
package com.android.chileaf.model;

/**
 * One heart rate sample of the history, with its UTC stamp in seconds.
 */
public class HistoryOfHeartRate {
    private final long stamp;
    private final int heartRate;

    public HistoryOfHeartRate(long stamp, int heartRate) {
        this.stamp = stamp;
        this.heartRate = heartRate;
    }

    public long getStamp() {
        return stamp;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
