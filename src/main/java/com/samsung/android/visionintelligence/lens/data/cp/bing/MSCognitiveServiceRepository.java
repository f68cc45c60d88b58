/*
 * Runs three Bing lookups through injected services whose Observables emit a pair of HTTP status
 * and response body: animated images and videos by search term, and an entity with similar images
 * by image path. Each request subscribes on the io scheduler, turns the pair into models or a
 * BingInfo, and reports through a BingDataSource callback, with errors and empty results sent to
 * the not-available or empty-info path. Every subscription joins one shared CompositeDisposable,
 * so dispose cancels all requests still running. A single instance is shared process-wide through
 * getInstance.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class MSCognitiveServiceRepository {

    private static final String TAG = MSCognitiveServiceRepository.class.getSimpleName();

    /**
     * Shared instance, created on the first getInstance call and reset by distroyInstance.
     */
    private static MSCognitiveServiceRepository INSTANCE = null;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private GIFService gifService;

    private VideoService videoService;

    private EntityAndSimilarImageService entityAndSimilarImageService;

    private MSCognitiveServiceRepository(@NonNull GIFService gifService,
                                         @NonNull VideoService videoService,
                                         @NonNull EntityAndSimilarImageService entityAndSimilarImageService) {
        this.gifService = gifService;
        this.videoService = videoService;
        this.entityAndSimilarImageService = entityAndSimilarImageService;
    }

    /**
     * Only the first call's services are used; later calls return the existing instance and ignore
     * their arguments until distroyInstance clears it.
     */
    public static MSCognitiveServiceRepository getInstance(GIFService gifService,
                                                           VideoService videoService,
                                                           EntityAndSimilarImageService entityAndSimilarImageService) {
        if (INSTANCE == null) {
            INSTANCE = new MSCognitiveServiceRepository(gifService, videoService, entityAndSimilarImageService);
        }
        return INSTANCE;
    }

    /**
     * Drops the static reference only; the old instance's subscriptions are not disposed here, so
     * call dispose first to cancel them.
     */
    public static void distroyInstance() {
        INSTANCE = null;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so requests made on this
     * instance after dispose are cancelled as soon as they are added.
     */
    public void dispose() {
        compositeDisposable.dispose();
    }

    /**
     * A non-200 status gives an empty list, as does a null parse; for example status 404 yields an
     * empty list and getGIF then calls onGIFNotAvailable.
     */
    private List<GIFModel> getGIFModel(int responseCode, String responseData) {
        List<GIFModel> list;
        if (responseCode == 200) {
            List<ImageResult> images = BingUtil.gifJsonToModelList(responseData);
            list = images == null ? Collections.emptyList() : images.stream()
                    .map(image -> new GIFModel(image.getName(), image.getContentUrl(), image.getWebSearchUrl()))
                    .collect(java.util.stream.Collectors.toList());
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public void getGIF(String term, final BingDataSource.GetGIFCallback callback) {
        // No observeOn is applied, so the callbacks are not switched to the main thread.
        Disposable disposable = gifService.getGIF(term)
                .subscribeOn(Schedulers.io())
                .subscribe(responseDataPair -> {
                    List<GIFModel> list = getGIFModel(responseDataPair.first, responseDataPair.second);
                    if (list.isEmpty()) {
                        callback.onGIFNotAvailable();
                    } else {
                        callback.onGIFLoaded(list);
                    }
                }, throwable -> {
                    Log.e(TAG, "getGIF failed", throwable);
                    // Errors are logged and mapped to the same not-available callback as an empty
                    // result, so both look alike to the caller.
                    callback.onGIFNotAvailable();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only status 200 is parsed; any other status yields an empty list, which getVideo reports as
     * not available.
     */
    private List<VideoModel> getVideoModel(int responseCode, String responseData) {
        List<VideoModel> list;
        if (responseCode == 200) {
            list = BingUtil.videoJsonToModelList(responseData);
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public void getVideo(String term, final BingDataSource.GetVideoCallback callback) {
        Log.d(TAG, "search term: " + term);
        Disposable disposable = videoService.getVideo(term)
                .subscribeOn(Schedulers.io())
                .subscribe(responseDataPair -> {
                    List<VideoModel> list = getVideoModel(responseDataPair.first, responseDataPair.second);
                    if (list.isEmpty()) {
                        callback.onVideoNotAvailable();
                    } else {
                        callback.onVideoLoaded(list);
                    }
                }, throwable -> {
                    Log.e(TAG, "getVideo failed", throwable);
                    callback.onVideoNotAvailable();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Every outcome, including errors and non-200 statuses, ends in onEntityAndImageLoaded;
     * failure shows up as an empty BingInfo rather than a separate method.
     */
    public void getEntityAndSimilarImages(String imagePath, final BingDataSource.GetEntityAndImageCallback callback) {
        Disposable disposable = entityAndSimilarImageService.getEntityAndSimilarImages(imagePath)
                .subscribeOn(Schedulers.io())
                .subscribe(responseDataPair -> {
                    callback.onEntityAndImageLoaded(getEntityAndSimilarImagesInfo(responseDataPair.first, responseDataPair.second));
                }, throwable -> {
                    Log.e(TAG, "getEntityAndSimilarImages failed", throwable);
                    callback.onEntityAndImageLoaded(new BingInfo());
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Status 200 parses the body into a BingInfo; any other status returns a fresh default
     * BingInfo.
     */
    private BingInfo getEntityAndSimilarImagesInfo(int responseCode, String responseData) {
        if (responseCode == 200) {
            return BingUtil.jsonToInfo(responseData);
        } else {
            return new BingInfo();
        }
    }

}
