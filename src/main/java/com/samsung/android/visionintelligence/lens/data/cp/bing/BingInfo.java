/*
 * Holds one search's results: an optional entity plus lists of similar images, videos and GIFs.
 * The entity getters read from EntityResult.getDummyInstance() whenever no entity is set. The list
 * setters replace contents in place, so a list obtained from a getter is the same object that
 * later setter calls change.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BingInfo {
    private Optional<EntityResult> bingEntityResult = Optional.empty();
    private List<ImageResult> mSimilarImages = new ArrayList<>();
    private List<VideoModel> mVideoResultList = new ArrayList<>();
    private List<ImageResult> mGifResultList = new ArrayList<>();

    public String getContentUrl() {
        return bingEntityResult.orElse(EntityResult.getDummyInstance()).getContentUrl();
    }

    public String getDescription() {
        return bingEntityResult.orElse(EntityResult.getDummyInstance()).getDescription();
    }

    public String getEntity() {
        return bingEntityResult.orElse(EntityResult.getDummyInstance()).getName();
    }

    public List<ImageResult> getGifResultList() {
        return mGifResultList;
    }

    public List<ImageResult> getSimilarImages() {
        return mSimilarImages;
    }

    /**
     * The similar images as list rows: name, thumbnail and the host name of the site the image
     * comes from (java.net.URI, so it also works off the device). A new list on every call.
     */
    public List<SimilarResult> getSimilarResultList() {
        List<SimilarResult> list = new ArrayList<>();
        for (ImageResult image : mSimilarImages) {
            // The content URL is preferred, and the web search URL is used only when the content
            // URL is null.
            String page = image.getContentUrl() != null ? image.getContentUrl() : image.getWebSearchUrl();
            String host = page;
            try {
                // An address with a scheme and host yields just the host; a null, hostless or
                // malformed address is kept as it was.
                String parsed = page == null ? null : new java.net.URI(page).getHost();
                if (parsed != null) {
                    host = parsed;
                }
            } catch (java.net.URISyntaxException e) {
                // keep the whole address
            }
            list.add(new SimilarResult(image.getName(), image.getThumbnailUrl(), host));
        }
        return list;
    }

    public String getThumbnailUrl() {
        return bingEntityResult.orElse(EntityResult.getDummyInstance()).getThumbnailUrl();
    }

    public List<VideoModel> getVideoResultList() {
        return mVideoResultList;
    }

    public String getWikiUrl() {
        return bingEntityResult.orElse(EntityResult.getDummyInstance()).getWikiUrl();
    }

    public void setEntityResult(EntityResult result) {
        // Passing null clears the entity, so the getters fall back to the dummy instance again.
        bingEntityResult = Optional.ofNullable(result);
    }

    public void setGifResultResult(List<ImageResult> result) {
        // The argument must be non-null, since ArrayList.addAll throws on null; its elements are
        // copied, so later changes to the argument list do not reach this one.
        mGifResultList.clear();
        mGifResultList.addAll(result);
    }

    public void setSimilarImages(List<ImageResult> result) {
        mSimilarImages.clear();
        mSimilarImages.addAll(result);
    }

    public void setVideoResultResult(List<VideoModel> result) {
        mVideoResultList.clear();
        mVideoResultList.addAll(result);
    }
}
