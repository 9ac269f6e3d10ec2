/*
 * Pairs a device-clock stamp with the UTC stamp derived from it. Both are fixed when the object is
 * built.
 */
package com.android.chileaf.model;

/**
 * One recorded stamp: as the device's local clock gave it, and as a UTC stamp in seconds.
 */
public class HistoryOfRecord {
    private final long record;
    private final long unixStamp;

    public HistoryOfRecord(long record, long unixStamp) {
        this.record = record;
        this.unixStamp = unixStamp;
    }

    public long getRecord() {
        return record;
    }

    public long getUnixStamp() {
        return unixStamp;
    }
}
