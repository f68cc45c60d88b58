/*
 * Turns an epoch-milliseconds string into one of four day parts by reading its hour in the
 * device's default time zone. It logs the zone name, the date and the hour on each call.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeZoneRetriever {
    private static final String TAG = TimeZoneRetriever.class.getSimpleName();

    public static TimeZoneRetriever$DayTime getTime(String dateTimeMillis) {
        // parseLong throws NumberFormatException on null or non-numeric text, and this method does
        // not catch it.
        Long milliseconds = Long.parseLong(dateTimeMillis);

        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getDefault());
        Log.i(TAG, "timeZone is" + TimeZone.getDefault().getDisplayName());
        calendar.setTimeInMillis(milliseconds);
        Date dateTime = calendar.getTime();
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        Log.i(TAG, "date is " + dateTime + " hour is " + hour);

        // Hours 7–10 give MORNING, 11–15 AFTERNOON and 16–19 EVENING. Hours 20–23 and 0–6 give
        // NIGHT. For example, "0" read in UTC is hour 0, so the result is NIGHT.
        if (hour >= 7 && hour < 11) {
            return TimeZoneRetriever$DayTime.MORNING;
        } else if (hour >= 11 && hour < 16) {
            return TimeZoneRetriever$DayTime.AFTERNOON;
        } else if (hour >= 16 && hour < 20) {
            return TimeZoneRetriever$DayTime.EVENING;
        } else {
            return TimeZoneRetriever$DayTime.NIGHT;
        }
    }
}
