/*
 * Shared state for the image result view models: the data sources they page from and the bound
 * observables a layout can watch. state starts as LOADING and firstLoadDone as false. busy stays
 * null until a subclass creates it, as SearchResultsViewModel.setLoading does.
 */
package app.lens.results;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import source.CachedImageSource;
import source.SearchRequest;

import com.samsung.android.visionintelligence.lens.image.common.ui.State;

public abstract class ImageViewModelBase extends AndroidViewModel {
    public CachedImageSource cacheSource;
    public SearchRequest networkSource;
    public SearchRequest fallbackSource;
    public com.bumptech.glide.load.engine.bitmap_recycle.PagedResultSource dataSource;
    public final ObservableField<State> state =
            new ObservableField<>(State.LOADING);

    public final ObservableBoolean firstLoadDone =
            new ObservableBoolean(false);

    public ObservableBoolean busy;

    public ImageViewModelBase(@NonNull Application application) {
        super(application);
    }
}
