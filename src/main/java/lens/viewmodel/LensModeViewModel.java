/*
 * Loads lens results for the lens screen and sends region requests for a bitmap to the chosen lens
 * data source. loadLensData picks the data source and subscribes to its result stream. requestToCp
 * reads lensDataSource, so loadLensData must run first. Every subscription is added to one
 * CompositeDisposable that is disposed when the view model is cleared.
 */
package lens.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.window.embedding.SharedCallbacks;

import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.lens.data.cp.bing.ResultDispatcher;

import consumers.ErrorConsumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;

import lensdata.LensDataSource;

import lenssource.DefaultLensSource;

public class LensModeViewModel extends androidx.lifecycle.AndroidViewModel implements mode.ModeProvider {
    private static final String TAG = "b";
    public final Application application;
    public final MutableLiveData resultData = new MutableLiveData();
    public static final int DEFAULT_MODE = 0;
    public boolean fromCamera;
    public int launchMode = DEFAULT_MODE;
    public LensDataSource lensDataSource;
    /**
     * Collects the result-stream and request subscriptions so onCleared can end them together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public LensModeViewModel(@NonNull Application application) {
        super(application);
        Log.d(TAG, "LensModeViewModel()");
        this.application = application;
    }

    @Override
    protected final void onCleared() {
        Log.d(TAG, "onCleared()");
        // Disposal runs once; a disposed CompositeDisposable is left alone.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public boolean isFromCamera() {
        return fromCamera;
    }

    /** How the lens screen was launched; DEFAULT_MODE unless the screen sets launchMode. */
    public int getLaunchMode() {
        return launchMode;
    }

    /**
     * Each call subscribes again, and earlier subscriptions stay in disposables until onCleared.
     */
    public final void loadLensData(boolean fromCamera) {
        Log.i(TAG, "From camera : " + fromCamera);
        this.fromCamera = fromCamera;

        // Camera input uses the shared DefaultLensSource. Any other input gets a new
        // one on each call.
        if (fromCamera) {
            lensDataSource = DefaultLensSource.INSTANCE;
        } else {
            lensDataSource = new DefaultLensSource();
        }

        // Results flow from the source's subject through an onErrorReturn stage and a map stage
        // into ResultDispatcher, which gets this view model; errors that still reach the
        // subscriber go to ErrorConsumer(17).
        Subject subject = lensDataSource.observeResults();
        ObservableOnErrorReturn mapped = new ObservableOnErrorReturn(subject, new ErrorConsumer(15));
        Disposable observer = new ObservableMap(mapped, new ErrorConsumer(16))
                .subscribe(new ResultDispatcher(this, 15), new ErrorConsumer(17));
        disposables.add(observer);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Application getApplication() {
        return application;
    }

    public final void requestToCp(Bitmap resource, int mode, PreviewRegion listener, int... modes) {
        // The varargs modes are copied into a list, which is emitted once below as a single item.
        final ArrayList<Integer> _modes = new ArrayList<>();
        for (int m : modes) {
            _modes.add(m);
        }

        Log.d(TAG, "requestToCP in");

        // A call with no modes, such as requestToCp(bmp, 3, region), or a null listener returns
        // before the data source is cleared.
        if (_modes.size() == 0 || listener == null) {
            return;
        }
        // Earlier data-source contents are cleared before the new request is built.
        lensDataSource.clear();

        final io.reactivex.Observable observable = io.reactivex.Observable.just(_modes);
        // SharedCallbacks maps the mode list to regions, and LensResultConsumer then requests and
        // binds contents for them.
        disposables.add(new ObservableMap(observable, new SharedCallbacks(5, this, listener))
                .subscribe(new LensResultConsumer(this, mode, resource, listener), new ErrorConsumer(14)));
    }
}
