/*
 * Holds Bing results for a simple view as LiveData: the entity with similar images, a GIF list, a
 * video list, and flags for empty GIF or video results. create acts once per view model and stores
 * the repository. If the mode data already holds a result, create requests GIFs and videos for the
 * trimmed entity and publishes that result at once. Otherwise it marks the session as from history
 * and asks the repository to look up the image path, and the entity callback then requests GIFs
 * and videos. onCleared disposes the repository and destroys its shared instance.
 */
package com.samsung.android.visionintelligence.lens.image.bing;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingDataSource;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingUtil;
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.data.cp.bing.MSCognitiveServiceRepository;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;

import java.util.List;

public class BingSimpleViewViewModel extends AndroidViewModel implements
        BingDataSource.GetEntityAndImageCallback,
        BingDataSource.GetGIFCallback, BingDataSource.GetVideoCallback {
    private static final String TAG = BingSimpleViewViewModel.class.getSimpleName();
    private MutableLiveData<BingInfo> entityAndSimilarItems = new MutableLiveData<>();
    private MutableLiveData<List<GIFModel>> gifItems = new MutableLiveData<>();
    private MutableLiveData<List<VideoModel>> videoItems = new MutableLiveData<>();
    /**
     * Posted true only when GIFs are missing or too few; this class never posts false.
     */
    private MutableLiveData<Boolean> isGIFEmpty = new MutableLiveData<>();
    private MutableLiveData<Boolean> isVideoEmpty = new MutableLiveData<>();
    private MSCognitiveServiceRepository repository;
    /**
     * True when create found no result in the mode data; onEntityAndImageLoaded then starts the
     * GIF and video requests itself.
     */
    private boolean fromHistory;

    public BingSimpleViewViewModel(@NonNull Application application) {
        super(application);
    }

    private boolean checkNotEmpty(BingModeData modeData) {
        return modeData != null && modeData.getData() != null;
    }

    /**
     * At least four GIFs are needed: a list of 3 counts as unavailable, while a list of 4 is
     * shown.
     */
    private boolean moreThanMinimumGif(int gifSize) {
        return gifSize > 3;
    }

    public MutableLiveData<Boolean> getIsGIFEmptyLiveData() {
        return isGIFEmpty;
    }

    public MutableLiveData<Boolean> getIsVideoEmptyLiveData() {
        return isVideoEmpty;
    }

    public void create(MSCognitiveServiceRepository repository, BingModeData bingModeData,
                       String imagePath) {
        // Only the first call that finds no repository does anything, so later calls do not repeat
        // the requests and their arguments are ignored.
        if (this.repository == null) {
            this.repository = repository;
            if (checkNotEmpty(bingModeData)) {
                String trimmedEntity = BingUtil.trimEntity(bingModeData.getData().getEntity());
                this.repository.getGIF(trimmedEntity, this);
                this.repository.getVideo(trimmedEntity, this);
                // Published directly; fromHistory is still false here, so the callback does not
                // request GIFs and videos a second time.
                onEntityAndImageLoaded(bingModeData.getData());
            } else {
                // Set before the request so that the callback, when it arrives, knows it must
                // fetch GIFs and videos.
                this.fromHistory(true);
                repository.getEntityAndSimilarImages(imagePath, this);
            }

        }
    }

    @Override
    public void onCleared() {
        Log.d(TAG, "onCleared");
        // The held repository is disposed only if create stored one, but the shared repository
        // instance is destroyed in every case.
        super.onCleared();
        if (repository != null) repository.dispose();
        MSCognitiveServiceRepository.distroyInstance();
    }

    /**
     * Getter and callback for entity and similar images
     */
    public MutableLiveData<BingInfo> getEntityAndSimilarLiveData() {
        return entityAndSimilarItems;
    }

    @Override
    public void onEntityAndImageLoaded(BingInfo bingInfo) {
        // Only a history lookup still needs GIFs and videos; on the direct path create has already
        // asked for them.
        if (fromHistory()) {
            String trimmedEntity = BingUtil.trimEntity(bingInfo.getEntity());
            repository.getGIF(trimmedEntity, this);
            repository.getVideo(trimmedEntity, this);
        }
        // postValue may be called off the main thread; if several posts arrive before the main
        // thread runs, observers see only the latest value.
        entityAndSimilarItems.postValue(bingInfo);
    }


    /**
     * Getter and callbacks for GIF
     */
    public MutableLiveData<List<GIFModel>> getGIFLiveData() {
        return gifItems;
    }

    @Override
    public void onGIFLoaded(List<GIFModel> items) {
        if (moreThanMinimumGif(items.size())) gifItems.postValue(items);
        else {
            onGIFNotAvailable();
        }
    }

    @Override
    public void onGIFNotAvailable() {
        Log.d(TAG, "onGIFNotAvailable");
        isGIFEmpty.postValue(true);
    }

    /**
     * Remove the GIF item at the given position
     *
     */
    public void removeGIFItem(int position) {
        // Changes the held list in place without a new post, so observers are not told; a position
        // at or past the end is ignored.
        List<GIFModel> gifItems = this.gifItems.getValue();
        if (gifItems != null && position < gifItems.size()) {
            gifItems.remove(position);
        }
    }


    /**
     * Getter and callbacks for Video
     */
    public MutableLiveData<List<VideoModel>> getVideoLiveData() {
        return videoItems;
    }

    @Override
    public void onVideoLoaded(List<VideoModel> items) {
        // Durations are converted before posting, so observers receive items whose trimmed
        // duration is already set.
        mapVideoDuration(items);
        videoItems.postValue(items);
    }

    @Override
    public void onVideoNotAvailable() {
        Log.d(TAG, "onVideoNotAvailable");
        isVideoEmpty.postValue(true);
    }

    /**
     * Each model's ISO period duration is turned into a string by BingUtil and stored on the same
     * model as its trimmed duration.
     */
    public void mapVideoDuration(List<VideoModel> videoModels) {
        videoModels.forEach(videoModel -> videoModel
                .setTrimmedDuration(BingUtil.isoPeriodTimeToString(videoModel.getDuration())));
    }

    public void fromHistory(boolean fromHistory) {
        Log.d(TAG, "from history : " + String.valueOf(fromHistory));
        this.fromHistory = fromHistory;
    }

    public boolean fromHistory() {
        return fromHistory;
    }

}
