package com.samsung.context.sdk.samsunganalytics.internal.connection;

/** The usage-log server's calls; the app asks only for the logging policy. */
public enum API {
    GET_POLICY
}
