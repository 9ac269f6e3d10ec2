/*
 * Holds one sport history record: its UTC stamp in seconds, a step count and calories. All three
 * are long and are fixed at construction.
 */
package com.android.chileaf.model;

/**
 * One record of the sport history: its UTC stamp in seconds, steps and calories.
 */
public class HistoryOfSport {
    private final long stamp;
    private final long step;
    private final long calorie;

    public HistoryOfSport(long stamp, long step, long calorie) {
        this.stamp = stamp;
        this.step = step;
        this.calorie = calorie;
    }

    public long getStamp() {
        return stamp;
    }

    public long getStep() {
        return step;
    }

    public long getCalorie() {
        return calorie;
    }
}
