/*
 * Declares the notice operations a presenter can use. The reads are Single sources of notice
 * lists. The setters record that notices should not be shown again and when the latest notices
 * were shown.
 */
package com.samsung.android.visionintelligence.main.notice.interactor;

import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.util.mvp.base.interactor.Interactor;

import io.reactivex.Single;

import java.util.List;

public interface NoticeInteractor extends Interactor {

    Single<List<Notice>> getAllNotices();

    Single<List<Notice>> getLatestNotices();

    @Deprecated
    Single<List<Notice>> getLatestNoticesIfNecessary();

    void setDoNotShowAgain(List<Notice> noticeList);

    @Deprecated
    void setLatestNoticesShownTime(long timestamp);
}
