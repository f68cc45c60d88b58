package com.samsung.android.visionintelligence.main.notice.repository;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.util.mvp.base.repository.Repository;

import java.time.LocalDate;
import java.util.List;

/**
 * Notices of the notice server for a language ("en_US"); date, when given, is the day asked about
 * (null: today). Calls block on the network.
 */
public interface NoticeRepository extends Repository {
    List<Notice> getAllNotices(String language, @Nullable LocalDate date);

    /** The latest notices, without those marked as not to be shown again. */
    List<Notice> getLatestNotices(String language, @Nullable LocalDate date);

    /** True unless the latest notices were already shown today. */
    boolean shouldShowLatestNotices();

    /** The notices given and all earlier ones leave the latest notices. */
    void setDoNotShowAgain(List<Notice> noticeList);

    void setLatestNoticesShownTime(long timestamp);
}
