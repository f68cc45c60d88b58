package com.samsung.context.sdk.samsunganalytics.internal.util;

/** Usage-log helpers: Depth says whether a log value stands at the top level or inside another field. */
public final class Utils {
    private Utils() {
    }

    public enum Depth {
        ONE_DEPTH,
        TWO_DEPTH
    }
}
