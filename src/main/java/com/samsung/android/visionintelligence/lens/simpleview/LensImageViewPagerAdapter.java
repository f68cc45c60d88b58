/*
 * Pages through a list of media images, one zoomable PhotoView per page. Each instantiateItem adds
 * an empty PhotoView at once and starts a thread that fetches the bitmap through Picasso and posts
 * it back to the view's thread. destroyItem removes the page again. A null list gives zero pages.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public class LensImageViewPagerAdapter extends PagerAdapter
{
    private Context mContext;
    private ArrayList<MediaData.ImageArray> mMediaImageArray;

    public LensImageViewPagerAdapter(Context context, ArrayList<MediaData.ImageArray> imageArray)
    {
        mMediaImageArray = imageArray;
        mContext = context;

        Picasso picasso = Picasso.with(mContext);
        // Picasso.with returns one shared instance, so logging is turned on for every load made
        // through it, not only this adapter's.
        picasso.setLoggingEnabled(true);
    }

    /**
     * The key object is the PhotoView returned by instantiateItem, so it can be removed from the
     * pager directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView((PhotoView)object);
    }

    @Override
    public int getCount() {
        if(mMediaImageArray != null){
            return mMediaImageArray.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        final PhotoView photoView = new PhotoView(mContext);

        // Picasso's get() loads synchronously and may not run on the main thread, hence a separate
        // thread for each page.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run(){
                try
                {
                    final Bitmap loaded = Picasso.with(mContext).load(mMediaImageArray.get(position).getUrl()).placeholder(R.drawable.media_mag_noimage_icon).get();
                    // A null bitmap means the load failed, and the page stays without an image.
                    photoView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(loaded != null) {
                                photoView.setImage(ImageSource.bitmap(loaded));
                            }
                        }
                    });
                }
                catch (IOException e)
                {
                    // A failed fetch only prints the stack trace, and the page stays blank.
                    e.printStackTrace();
                }
            }
        });

        // set image by Picasso
        // The page is added at once; the image is set on the UI thread when the load ends.
        thread.start();

        ((ViewPager)container).addView(photoView);

        return  photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page's key object is the view itself, so an identity comparison is enough to match
        // them.
        PhotoView photoView = (PhotoView) object;

        return view == photoView;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
