package com.samsung.android.visionintelligence.lens.data.cp.media;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last movie search for the movie page: the search answer, the movie card built from it
 * (entry 0: title, details and cast) and the movie's photos (entry 1). History data is what a
 * reopened saved search shows; null when none was given.
 */
public final class MediaModeDataManager {
    private static final String TAG = "MediaModeDataManager";
    private static final MediaModeDataManager INSTANCE = new MediaModeDataManager();

    private Result mediaResult;
    private MediaModeData cardModeData;
    private final ArrayList<MediaModeData> mediaModeData = new ArrayList<>();
    private ArrayList<MediaModeData> mediaHistoryModeData;

    private MediaModeDataManager() {
    }

    public static MediaModeDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setMediaResult(Result result) {
        mediaResult = result;
    }

    /**
     * Fills the movie card (type 2, a movie) from the stored answer: the movie's details, with its
     * cast as the card's pictures.
     */
    public synchronized void createCard(int type, BaseModeData data, Context context) {
        Log.d(TAG, "createCard " + type);
        if (mediaResult == null || !(data instanceof MediaModeData)) {
            return;
        }
        MediaData media = new MediaData();
        media.setMediaTitle(mediaResult.TITLE);
        media.setRuntime(mediaResult.RUNTIME);
        media.setAdvisories(mediaResult.ADVISORIES);
        media.setRating(mediaResult.RATING);
        media.setMediaQuality(mediaResult.QUALITY_VALUE);
        media.setReleaseDate(mediaResult.RELEASE_DATE);
        media.setGenres(mediaResult.GENRES);
        media.setImageUrl(mediaResult.IMAGE_URL);
        media.setDescription(mediaResult.DESCRIPTION);
        media.setVideoUrl(mediaResult.VIDEO_URL);
        media.setCategory(mediaResult.CATEGORY);
        media.setFacebookUrl(mediaResult.FACEBOOK);
        media.setTwitterUrl(mediaResult.TWITTER);
        media.setInstagramUrl(mediaResult.INSTAGRAM);
        if (mediaResult.AWARDS != null && !mediaResult.AWARDS.isEmpty()) {
            media.setAwards(String.join("\n", mediaResult.AWARDS));
        }
        ArrayList<MediaData.ImageArray> cast = new ArrayList<>();
        if (mediaResult.CASTLIST != null) {
            for (Result.Cast member : mediaResult.CASTLIST) {
                cast.add(new MediaData.ImageArray(member.IMAGE_URL, member.NAME, member.CHARACTER_NAME));
            }
        }
        media.setIamgeArray(cast);
        List<MediaData> list = new ArrayList<>();
        list.add(media);
        cardModeData = (MediaModeData) data;
        cardModeData.setData(list);
    }

    /**
     * Builds the movie page's data: entry 0 the movie card, entry 1 the movie's photos. A failed
     * search leaves nothing.
     */
    public synchronized void createMode(int type, boolean isSuccess) {
        Log.d(TAG, "createMode " + type + ", " + isSuccess);
        mediaModeData.clear();
        if (!isSuccess || cardModeData == null) {
            return;
        }
        mediaModeData.add(cardModeData);
        MediaData photos = new MediaData();
        ArrayList<MediaData.ImageArray> photoArray = new ArrayList<>();
        if (mediaResult != null && mediaResult.PHOTOLIST != null) {
            for (String url : mediaResult.PHOTOLIST) {
                photoArray.add(new MediaData.ImageArray(url, null, null));
            }
        }
        photos.setIamgeArray(photoArray);
        List<MediaData> photoList = new ArrayList<>();
        photoList.add(photos);
        MediaModeData photoModeData = new MediaModeData(cardModeData.getModeName());
        photoModeData.setData(photoList);
        mediaModeData.add(photoModeData);
    }

    public synchronized ArrayList<MediaModeData> getMediaModeData() {
        return mediaModeData;
    }

    public synchronized ArrayList<MediaModeData> getMediaHistoryModeData() {
        return mediaHistoryModeData;
    }

    /** The data of a reopened saved movie search, in the same two-entry form; null clears it. */
    public synchronized void setMediaHistoryModeData(ArrayList<MediaModeData> historyModeData) {
        mediaHistoryModeData = historyModeData;
    }
}
