package androidx.recyclerview.widget;

import androidx.annotation.NonNull;

import app.imageactivity.DelegateWrapper;
import app.lens.results.ImageViewModelBase;
import app.lens.results.SearchResultsViewModel;
import app.ui.binding.LenscardItemBindingBase;

import com.samsung.android.visionintelligence.lens.image.common.ui.State;

/**
 * The app's scroll listener for a lens card page's result list (kind 1): once the list is scrolled
 * to its end, the page's search view model is asked for the next results. The wrapper holds the
 * page binding.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final DelegateWrapper target;
    public final int kind;

    public LoadMoreScrollListener(DelegateWrapper target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only a forward scroll that can go no further asks for more.
        if ((dx <= 0 && dy <= 0) || recyclerView.canScrollVertically(1) || recyclerView.canScrollHorizontally(1)) {
            return;
        }
        if (target.delegate instanceof LenscardItemBindingBase) {
            ImageViewModelBase viewModel = ((LenscardItemBindingBase) target.delegate).mImageViewModel;
            // A page already on its way is not asked for twice.
            if (viewModel instanceof SearchResultsViewModel && viewModel.state.get() != State.LOADING_MORE) {
                ((SearchResultsViewModel) viewModel).loadMore();
            }
        }
    }
}
