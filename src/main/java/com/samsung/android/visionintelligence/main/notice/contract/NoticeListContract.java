/*
 * Declares the notice list screen's parts: an adapter that holds notices, a view that shows
 * loading, errors and one article, and a presenter that subscribes, unsubscribes and handles item
 * clicks.
 */
package com.samsung.android.visionintelligence.main.notice.contract;

import com.samsung.android.visionintelligence.main.notice.model.Notice;

import java.util.List;

/**
 * The notice list screen: the view shows what the presenter loads, the adapter holds the notices.
 */
public interface NoticeListContract {
    /**
     * The error kinds passed to View.showError.
     */
    enum ErrorType {
        NoNotifications,
        Unknown
    }

    interface NoticeListAdapter {
        void clear();

        Notice getItem(int position);

        List<Notice> getItems();

        void setItems(List<Notice> items);
    }

    interface View {
        NoticeListAdapter getNoticeListAdapter();

        void showLoadingProgressBar();

        void hideLoadingProgressBar();

        void showError(ErrorType errorType);

        void hideError();

        void showNoticeArticle(String title, String date, String content);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        /**
         * The clicked position arrives together with its notice.
         */
        void onClickNoticeItem(Integer position, Notice notice);
    }
}
