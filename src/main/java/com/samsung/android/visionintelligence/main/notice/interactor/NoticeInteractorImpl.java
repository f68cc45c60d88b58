/*
 * Wraps NoticeRepository calls for the presenter. Each read is deferred into a Single that runs
 * when subscribed. Every read and write locks on the same repository instance, so concurrent calls
 * never overlap inside it. Language and an optional date are fixed at construction and passed to
 * each repository read.
 */
package com.samsung.android.visionintelligence.main.notice.interactor;

import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;

import io.reactivex.Single;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NoticeInteractorImpl implements NoticeInteractor {
    private static final String TAG = "NoticeInteractorImpl";

    private final String language;
    private final NoticeRepository noticeRepository;
    private final LocalDate date;

    public NoticeInteractorImpl(NoticeRepository noticeRepository){
        // Defaults to the device locale string (for example "en_US") and a null date, which is
        // passed unchanged to the repository.
        this(noticeRepository, Locale.getDefault().toString(), null);
    }

    public NoticeInteractorImpl(NoticeRepository noticeRepository, String language, @Nullable LocalDate date){
        this.noticeRepository = noticeRepository;
        this.language = language;
        this.date = date;
    }

    @Override
    public Single<List<Notice>> getAllNotices() {
        // Single.create runs the repository call only on subscription, on whatever scheduler the
        // caller chooses.
        return Single.create(emitter -> {
            try {
                synchronized (noticeRepository) {
                    emitter.onSuccess(noticeRepository.getAllNotices(language, date));
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed to get all notices");
                // Calling onError after the subscriber has disposed would route the error to
                // RxJava's global error handler, so it is skipped.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<List<Notice>> getLatestNotices() {
        return Single.create(emitter -> {
            try{
                synchronized (noticeRepository) {
                    emitter.onSuccess(noticeRepository.getLatestNotices(language, date));
                }
            } catch (Exception e){
                Log.w(TAG, "Failed to get the latest notices");
                if (!emitter.isDisposed()){
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    @Deprecated
    public Single<List<Notice>> getLatestNoticesIfNecessary() {
        return Single.create(emitter ->{
            try{
                synchronized (noticeRepository){
                    // When the repository says nothing should be shown, an empty list is emitted
                    // as a success rather than an error.
                    if (noticeRepository.shouldShowLatestNotices()){
                        Log.d(TAG, "Getting the latest notices as it should be shown");
                        emitter.onSuccess(noticeRepository.getLatestNotices(language, date));
                    } else{
                        Log.d(TAG, "No notices should be shown");
                        emitter.onSuccess(Collections.emptyList());
                    }
                }
            } catch (Exception e){
                Log.w(TAG, "Failed to get the latest notices (if necessary)");
                if (!emitter.isDisposed()){
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public void setDoNotShowAgain(List<Notice> noticeList) {
        // Setters run synchronously on the caller's thread but share the lock with the reads, so a
        // write waits for any read in progress.
        synchronized (noticeRepository){
            noticeRepository.setDoNotShowAgain(noticeList);
        }
    }

    @Override
    @Deprecated
    public void setLatestNoticesShownTime(long newTimeStamp) {
        synchronized (noticeRepository){
            noticeRepository.setLatestNoticesShownTime(newTimeStamp);
        }
    }
}
