package com.samsung.android.visionintelligence.main.notice.contract;

/**
 * Two error kinds; anything that is not NoNotifications counts as Unknown.
 */
public enum NoticeListContract$ErrorType {
    NoNotifications,
    Unknown
}
