package com.cynevio.prepathon.helper;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Durations and times of day as text.
 */
public class TimeHelper {

    /**
     * A duration in ms as whole seconds, e.g. 61500 gives "61".
     */
    public static String getVideoDurationInSecs(long durationMs) {
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs));
    }

    /**
     * A duration in ms as days, hours and minutes left, e.g. "2d 5h 10m"; a past duration gives
     * "0m".
     */
    public static String getDurationBreakdown(long durationMs) {
        if (durationMs <= 0) return "0m";
        long days = TimeUnit.MILLISECONDS.toDays(durationMs);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("d ");
        if (days > 0 || hours > 0) sb.append(hours).append("h ");
        sb.append(minutes).append('m');
        return sb.toString();
    }

    /**
     * "Morning" (5-11 h), "Afternoon" (12-16 h), "Evening" (17-20 h) or "Night", by the device's
     * clock.
     */
    public static String getTimeOfDay() {
        int hour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 12) return "Morning";
        if (hour >= 12 && hour < 17) return "Afternoon";
        if (hour >= 17 && hour < 21) return "Evening";
        return "Night";
    }
}
