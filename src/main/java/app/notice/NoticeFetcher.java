package app.notice;

import android.util.Log;

import io.reactivex.internal.operators.completable.a_2;

import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;
import notice.NoticeRepositoryImpl;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class NoticeFetcher implements SingleOnSubscribe {
    // 0 fetches all notices, any other value the latest ones
    public final int variant;
    public final a_2 holder;

    public NoticeFetcher(a_2 holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int variant = this.variant;
        a_2 holder = this.holder;
        switch (variant) {
            case 0:
                // Throws NullPointerException before the try when holder is null, so that error
                // never reaches onError.
                holder.getClass();
                try {
                    // Fetches on the same holder.e object run one at a time, and onSuccess is also
                    // called inside the lock.
                    synchronized (holder.e) {
                        singleEmitter.onSuccess(((NoticeRepositoryImpl) ((NoticeRepository) holder.e)).fetchAllNotices((String) holder.j));
                    }
                    return;
                } catch (Exception e) {
                    Log.w("NoticeInteractorImpl", "Failed to get all notices");
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                        return;
                    }
                    return;
                }
            default:
                holder.getClass();
                try {
                    synchronized (holder.e) {
                        singleEmitter.onSuccess(((NoticeRepositoryImpl) ((NoticeRepository) holder.e)).fetchLatestNotices((String) holder.j));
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
