/*
 * Works out coarse day and time buckets from the device clock through Calendar.getInstance(),
 * which reads the default time zone and locale. Each method is static and keeps no state, so
 * callers may use them in any order.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import android.content.Context;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.Calendar;

public class ContextFetcher {
    public static VisionServiceInterface.DayContext getCurrentDayContext(Context context) {
        VisionServiceInterface.DayContext day_context = null;

        Calendar cal = Calendar.getInstance();

        if (cal != null) {
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);

            // Saturday and Sunday map to WEEKEND. The other five days, for example Wednesday, fall
            // to WEEKDAY.
            if (day_of_week == Calendar.SUNDAY || day_of_week == Calendar.SATURDAY) {
                day_context = VisionServiceInterface.DayContext.WEEKEND;
            } else {
                day_context = VisionServiceInterface.DayContext.WEEKDAY;
            }
        }

        return day_context;
    }

    public static VisionServiceInterface.LocationContext getCurrentLocationContext(Context context) {
        VisionServiceInterface.LocationContext location_context = null;

        return location_context;
    }

    public static VisionServiceInterface.TimeContext getCurrentTimeContext(Context context) {
        VisionServiceInterface.TimeContext time_context = null;

        Calendar cal = Calendar.getInstance();

        if (cal != null) {
            int hours = cal.get(Calendar.HOUR_OF_DAY);

            // Hours split 0–11 morning, 12–17 afternoon and 18–23 evening. For example, 17:59
            // gives hour 17 and AFTERNOON, while 18:00 gives EVENING. HOUR_OF_DAY is always 0–23,
            // so one branch always matches.
            if (hours >= 0 && hours < 12) {
                time_context = VisionServiceInterface.TimeContext.MORNING;
            } else if (hours >= 12 && hours < 18) {
                time_context = VisionServiceInterface.TimeContext.AFTERNOON;
            } else if (hours >= 18 && hours < 24) {
                time_context = VisionServiceInterface.TimeContext.EVENING;
            }

        }

        return time_context;
    }
}
