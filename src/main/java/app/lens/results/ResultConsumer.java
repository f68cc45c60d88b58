package app.lens.results;

import callback.ActivityCallback;
import app.scheduler.MainScheduler;
import threading.MainThreadScheduler;

public final class ResultConsumer implements ActivityCallback {
    public final int kind;
    public final SearchResultsViewModel owner;

    public ResultConsumer(SearchResultsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        SearchResultsViewModel owner = this.owner;
        // Kind 0 subscribes a PageObserver to the data source stream and registers it for
        // disposal. Any other kind forwards a string to owner.linkOpener; ItemAttacher uses kind 2
        // and updateItemList uses kind 1.
        switch (kind) {
            case 0:
                PageObserver observer = (PageObserver) value;
                com.bumptech.glide.load.engine.bitmap_recycle.PagedResultSource dataSource = owner.dataSource;
                dataSource.loadNextPage().subscribeOn(MainThreadScheduler.SCHEDULER).observeOn(MainScheduler.getScheduler()).subscribe(observer);
                dataSource.subscriptions.add(observer);
                return;
            default:
                String lastCursor = (String) value;
                owner.linkOpener.openUrl(lastCursor);
                return;
        }
    }
}
