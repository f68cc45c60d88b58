/*
 * Caches one instance of each repository type, creating it on the first request and returning that
 * same object afterwards.
 */
package com.samsung.android.visionintelligence.lens.image.common.data;

import android.content.Context;

public class RepositoryBuilder {
    private BaiduRepository baiduRepository;
    private PinterestRepository pinterestRepostory;
    private PinterestFashionRepository pinterestFashionRepository;
    private PinterestRecipeRepository pinterestRecipyRepository;
    private PinterestHomeDecorRepository pinterestHomeDecorRepository;

    public BaiduRepository getBaiduRepository(Context context, String imagePath) {
        // Arguments matter only on the first call. A later call with another imagePath still
        // returns the repository built for the first path. Building it also starts a search in the
        // BaiduRepository constructor.
        if (baiduRepository == null) {
            baiduRepository = new BaiduRepository(context, imagePath);
        }
        return baiduRepository;
    }

    public PinterestFashionRepository getPinterestFashionRepostory(Context context, String imagePath, String bookMsark) {
        // Later calls ignore their context, imagePath and bookmark, as in the other getters.
        if (pinterestFashionRepository == null) {
            pinterestFashionRepository = new PinterestFashionRepository(context, imagePath, bookMsark);
        }
        return pinterestFashionRepository;
    }

    public PinterestHomeDecorRepository getPinterestHomeDecorRepostory(Context context, String imagePath, String bookMsark) {
        if (pinterestHomeDecorRepository == null) {
            pinterestHomeDecorRepository = new PinterestHomeDecorRepository(context, imagePath, bookMsark);
        }
        return pinterestHomeDecorRepository;
    }

    public PinterestRecipeRepository getPinterestRecipeRepostory(Context context, String imagePath, String bookMsark) {
        if (pinterestRecipyRepository == null) {
            pinterestRecipyRepository = new PinterestRecipeRepository(context, imagePath, bookMsark);
        }
        return pinterestRecipyRepository;
    }

    public PinterestRepository getPinterestRepostory(Context context, String imagePath, String bookMsark) {
        if (pinterestRepostory == null) {
            pinterestRepostory = new PinterestRepository(context, imagePath, bookMsark);
        }
        return pinterestRepostory;
    }
}
