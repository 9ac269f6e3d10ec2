/*
 * Holds one interval's UTC stamp in seconds and its step count. Both are fixed at construction.
 */
package com.android.chileaf.model;

/**
 * The steps counted in one interval, with its UTC stamp in seconds.
 */
public class IntervalStep {
    private final long stamp;
    private final int step;

    public IntervalStep(long stamp, int step) {
        this.stamp = stamp;
        this.step = step;
    }

    public long getStamp() {
        return stamp;
    }

    public int getStep() {
        return step;
    }
}
