// Stand-in for Samsung Analytics' log types: whether a log entry describes the device or the user's use of the app.
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public enum LogType {
    DEVICE,
    UIX
}
