/*
 * Converts a stamp from the device's local clock to UTC seconds, using the JVM's default time
 * zone.
 */
package com.android.chileaf.util;

import java.util.TimeZone;

public class DateUtil {
    /**
     * The device counts seconds on its own local clock.
     * @return the UTC unix stamp in seconds: the stamp less the default time zone's offset then
     */
    public static long restoreZoneUTC(long stamp) {
        // getOffset takes and returns milliseconds, hence both conversions: at GMT+08:00, 4096
        // gives 4096 - 28800.
        return stamp - TimeZone.getDefault().getOffset(stamp * 1000L) / 1000L;
    }
}
