/*
 * Drives a notice list screen. subscribe() loads all notices on an I/O thread and delivers them on
 * the main thread. A result fills the view's adapter and shows either the list or a "no
 * notifications" error, and a failure shows an unknown error. unsubscribe() cancels any pending
 * load.
 */
package com.samsung.android.visionintelligence.main.notice.presenter;

import android.util.Log;

import com.samsung.android.visionintelligence.main.notice.contract.NoticeListContract;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractorImpl;
import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NoticeListPresenter implements NoticeListContract.Presenter{
    private static final String TAG = "NoticeListPresenter";

    private final NoticeListContract.View view;
    private final NoticeInteractor noticeInteractor;
    private final CompositeDisposable allSubscriptions;

    public NoticeListPresenter(NoticeRepository noticeRepository, NoticeListContract.View view){
        this.view = view;
        // Builds its own interactor with the default locale and no date, so those cannot be
        // injected through this constructor.
        this.noticeInteractor = new NoticeInteractorImpl(noticeRepository);
        this.allSubscriptions = new CompositeDisposable();
    }

    private void onFailToReceiveNoticeList(Throwable throwable){
        Log.e(TAG, "Failed to receive notice list", throwable);
        view.hideLoadingProgressBar();
        view.showError(NoticeListContract.ErrorType.Unknown);
    }

    private void onSuccessReceivingNoticeList(List<Notice> noticeList){
        Log.d(TAG, "onSuccessReceivingNoticeList: retrieved " + noticeList.size() + " notices");

        // Items are set before the error state is chosen. An empty list therefore leaves an empty
        // adapter behind the NoNotifications message.
        view.getNoticeListAdapter().setItems(noticeList);
        view.hideLoadingProgressBar();
        if (noticeList.isEmpty()){
            view.showError(NoticeListContract.ErrorType.NoNotifications);
        } else{
            view.hideError();
        }
    }

    @Override
    public void onClickNoticeItem(Integer position, Notice notice) {
        view.showNoticeArticle(notice.getTitle(), notice.getLocalizedNoticeDateFrom(), notice.getContentBody());
    }

    @Override
    public void subscribe() {
        // The disposable is kept so unsubscribe() can cancel a load that is still running when the
        // view goes away.
        this.allSubscriptions.add(noticeInteractor.getAllNotices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessReceivingNoticeList, this::onFailToReceiveNoticeList));

        // If subscribe() is called on the main thread, results are posted to the main thread and
        // cannot arrive before these lines run, so the progress bar is always shown before it is
        // hidden.
        view.hideError();
        view.showLoadingProgressBar();
    }

    @Override
    public void unsubscribe() {
        // clear() disposes current loads but keeps the container usable, so subscribe() can be
        // called again later.
        this.allSubscriptions.clear();
    }
}
