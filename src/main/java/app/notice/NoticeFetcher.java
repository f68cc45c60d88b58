/*
 * Emits, through an RxJava Single, notices fetched from a repository held in a pair, using the
 * pair's second element as the fetch argument. The variant picks between fetching all notices and
 * fetching the latest ones. Both the fetch and the emission happen while holding a lock on the
 * repository object. An exception is logged and passed to onError unless the subscriber has
 * already disposed.
 */
package app.notice;

import android.util.Log;

import io.reactivex.internal.operators.completable.AppValuePair;

import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;
import notice.NoticeRepositoryImpl;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class NoticeFetcher implements SingleOnSubscribe {
    // 0 fetches all notices, any other value the latest ones
    public final int variant;
    public final AppValuePair holder;

    public NoticeFetcher(AppValuePair holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int variant = this.variant;
        AppValuePair holder = this.holder;
        switch (variant) {
            case 0:
                // getClass throws NullPointerException on a null holder before any lock is taken.
                holder.getClass();
                try {
                    // Fetches on the same holder.first object run one at a time, and onSuccess is also
                    // called inside the lock.
                    synchronized (holder.first) {
                        singleEmitter.onSuccess(((NoticeRepositoryImpl) ((NoticeRepository) holder.first)).fetchAllNotices((String) holder.second));
                    }
                    return;
                } catch (Exception e) {
                    Log.w("NoticeInteractorImpl", "Failed to get all notices");
                    // Skipping onError once disposed keeps the error away from RxJava's global
                    // error handler; it is only logged then.
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                        return;
                    }
                    return;
                }
            default:
                holder.getClass();
                try {
                    // Same locking and error path as the all-notices branch, here for the latest
                    // notices.
                    synchronized (holder.first) {
                        singleEmitter.onSuccess(((NoticeRepositoryImpl) ((NoticeRepository) holder.first)).fetchLatestNotices((String) holder.second));
                    }
                    return;
                } catch (Exception e) {
                    Log.w("NoticeInteractorImpl", "Failed to get the latest notices");
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                        return;
                    }
                    return;
                }
        }
    }
}
