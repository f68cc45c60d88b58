/*
 * Serializable cache entry: the yyyyMMdd date it was stored and a count.
 */
package com.samsung.android.visionintelligence.lens.data.cp.eventReport;

import java.io.Serializable;

public class EventReportInfo implements Serializable {
    public String date;
    public Long count;
}
