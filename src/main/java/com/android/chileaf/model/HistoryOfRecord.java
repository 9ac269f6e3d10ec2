package com.android.chileaf.model;

/**
 * One recorded stamp: as the device's local clock gave it, and as a UTC stamp in seconds.
 */
public class HistoryOfRecord {
    private final long record;
    private final long zoneOffset;

    public HistoryOfRecord(long record, long zoneOffset) {
        this.record = record;
        this.zoneOffset = zoneOffset;
    }

    public long getRecord() {
        return record;
    }

    public long getZoneOffset() {
        return zoneOffset;
    }
}
