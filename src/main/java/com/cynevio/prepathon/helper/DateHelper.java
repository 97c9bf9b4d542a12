/*
 * Turns epoch-millisecond timestamps into short display strings and compares calendar days.
 * getRelativeTime and getTime share the same thresholds (a minute, 50 minutes, a day, 8 days) and
 * differ only in the " ago" suffix; older times fall back to day and short month, plus a two-digit
 * year when not in the current year. The formatters and one Calendar are static and shared by
 * every call, and getFutureDateForMock changes that Calendar on each use.
 */
package com.cynevio.prepathon.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
    public final static int SEC = 1000;
    public final static int MIN = 60 * SEC;
    public final static int HRS = 60 * MIN;
    public final static int DAY = 24 * HRS;
    private final static boolean detailedFormat = false;

    private final static SimpleDateFormat currentYear = new SimpleDateFormat("yyyy", Locale.US);
    private final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM", Locale.US);
    private final static SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("d MMM, yy", Locale.US);
    private final static SimpleDateFormat dateFormatToCompare = new SimpleDateFormat("Dyyyy", Locale.US);
    private static final DateFormat df = new SimpleDateFormat("dd MMM , hh a EEE ", Locale.US);
    private static final SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
    private static Calendar calendar = Calendar.getInstance();
    public static String getRelativeTime(long time) {
        if (time == 0) return "";

        long now = System.currentTimeMillis();
        // Zero was handled above, so this catches future and negative times and shows them as
        // "Just now".
        if (time > now || time <= 0) {
            return "Just now";
        }

        final long diff = now - time;
        String relativeTimeAgo;

        if (diff < MIN) { // Just now if under 1 min

            relativeTimeAgo = "Just now";

        } else if (diff < 50 * MIN) { // under 50 minutes: x min ago
            long minutes = (diff / MIN) < 1 ? 1 : diff / MIN;
            relativeTimeAgo = minutes + "m ago";

        } else if (diff < DAY) { // under 24 hours: x hrs ago
            // The clamp matters between 50 and 60 minutes: a diff of 55 minutes gives 55 / 60 = 0
            // hours, raised to 1, so the result is "1h ago".
            long hours = (diff / HRS) < 1 ? 1 : diff / HRS;
            relativeTimeAgo = hours + "h ago";

        } else if (diff < 8 * DAY) { // under 8 days: x days ago
            long days = (diff / DAY) < 1 ? 1 : diff / DAY;
            relativeTimeAgo = days + "d ago";

        } else { // whatever's left

            // The current year comes from a fresh Calendar and the item's year from the shared
            // yyyy formatter, both in the default time zone, compared as strings.
            if (("" + Calendar.getInstance().get(Calendar.YEAR)).
                    equals(currentYear.format(new Date(time))))
                relativeTimeAgo = simpleDateFormat.format(new Date(time));
            else
                relativeTimeAgo = simpleDateFormatYear.format(new Date(time));
        }

        return relativeTimeAgo;
    }

    public static String getTime(long time) {
        if (time == 0) return "";

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return "Just now";
        }

        final long diff = now - time;
        String timeStr;

        if (diff < MIN) { // Just now if under 1 min

            timeStr = "Just now";

        } else if (diff < 50 * MIN) { // under 50 minutes: x min
            long minutes = (diff / MIN) < 1 ? 1 : diff / MIN;
            timeStr = minutes + "m";

        } else if (diff < DAY) { // under 24 hours: x hrs
            long hours = (diff / HRS) < 1 ? 1 : diff / HRS;
            timeStr = hours + "h";

        } else if (diff < 8 * DAY) { // under 8 days: x days
            long days = (diff / DAY) < 1 ? 1 : diff / DAY;
            timeStr = days + "d";

        } else { // whatever's left

            if (("" + Calendar.getInstance().get(Calendar.YEAR)).
                    equals(currentYear.format(new Date(time))))
                timeStr = simpleDateFormat.format(new Date(time));
            else
                timeStr = simpleDateFormatYear.format(new Date(time));
        }

        return timeStr;
    }

    public static long getDateDiff(long ts1, long ts2) {
        // Partial days round up: a gap of 1.5 days gives 2, exactly one day gives 1, and a gap of
        // -1.5 days gives -1 because ceil moves toward positive infinity.
        double diff = (double) (ts2 - ts1) / DAY;
        return (long) Math.ceil(diff);
    }


    /**
     * setting the time to 0 for performing only date comparison.
     * (it returns the date with midnight in gmt timezone)
     *
     * @return specific date in epoch without time of the same day
     */
    public static long dateDayStartTimeInGmt(Date date) {
        Calendar c = Calendar.getInstance();

        c.setTime(date);

        // Switching the zone after setTime keeps the instant, so the fields zeroed next belong to
        // the GMT calendar day, which can differ from the local day near midnight.
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    /**
     * This returns whether the dates are same or not. It also checks the year
     */
    public static boolean isSameDay(Date date, Date dateToCompare) {
        // Pattern D is the day of the year, so each date becomes its day number then four-digit
        // year in the default time zone; equal strings mean the same day.
        return (dateFormatToCompare.format(date).equals(dateFormatToCompare.format(dateToCompare)));
    }

    public static String getFutureDateForMock(long timeStamp) {
        // Overwrites the shared static calendar; df prints a two-digit day, short month, 12-hour
        // hour with AM/PM marker and short weekday name.
        calendar.setTimeInMillis(timeStamp);
        return df.format(calendar.getTime());
    }

    public static String getStartingMonthOfPlan(long timeStamp) {
       return monthDateFormat.format(new Date(timeStamp));
    }
}
