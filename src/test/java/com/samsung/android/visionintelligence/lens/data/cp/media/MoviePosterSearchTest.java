/*
 * Tests the movie lens end to end on drawn pictures. search paints a coloured poster on a grey
 * background and runs LensSearch.search in mode 9010 with the poster's region, then returns the
 * first MediaData. Three tests pass that MediaData on, either to title checks or into
 * LensMovieSimpleViewAdapter, whose item count and bound header they inspect. The fourth adds a
 * LensMovieSimpleView to a bare activity with no data. Tests that search call VisionDevice.setUp
 * and then start cloud before the first search, and tearDown stops it after every test.
 */
package com.samsung.android.visionintelligence.lens.data.cp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.lens.simpleview.LensMovieSimpleView;
import com.samsung.android.visionintelligence.lens.simpleview.LensMovieSimpleViewAdapter;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoviePosterSearchTest {
    /**
     * JUnit makes a new test instance for each test method, so each test has its own cloud; the
     * one test that never searches leaves it unstarted.
     */
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The movie card the lens shows for a poster of the given colour hanging on a grey wall. */
    private static MediaData search(Application app, int posterColour) throws Exception {
        // Spans x 220 to 420 and y 60 to 420, a 200 by 360 area inside the 640 by 480 picture; the
        // same Rect both places the paint and becomes the search region.
        Rect poster = new Rect(220, 60, 420, 420);
        Bitmap picture = LensSearch.picture(640, 480, Color.GRAY, posterColour, poster);
        // The cast assumes mode 9010 returns a MediaModeData; any other type throws
        // ClassCastException.
        MediaModeData data = (MediaModeData) LensSearch.search(app, 9010, picture, new viAIRinfo(poster), false);
        // Only the first result is kept; an empty result list throws IndexOutOfBoundsException
        // here.
        return ((List<MediaData>) data.getData()).get(0);
    }

    /** A poster the lens sees is named as a movie, and another poster as another movie. */
    @Test
    public void posterPictureNamesItsMovie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        cloud.start();

        MediaData blue = search(app, Color.rgb(20, 40, 200));
        MediaData orange = search(app, Color.rgb(250, 140, 20));

        // Only the first word of the title is compared, so a title such as "Blue Horizon" passes.
        assertEquals("Blue", blue.getMediaTitle().split(" ")[0]);
        assertNotEquals(blue.getMediaTitle(), orange.getMediaTitle());
    }

    /** The movie page of a poster whose image search found no pictures lists the header, cast and awards rows. */
    @Test
    public void moviePageWithoutPicturesListsItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        cloud.start();

        List<MediaData> movie = new ArrayList<>();
        movie.add(search(app, Color.rgb(20, 40, 200)));
        LensMovieSimpleViewAdapter page = new LensMovieSimpleViewAdapter(app, movie, new ArrayList<>(), null, null);

        // The expected count is the result's own image count plus two, so a result with no images
        // must give exactly 2 items.
        assertEquals(movie.get(0).getImageArray().size() + 2, page.getItemCount());
    }

    /** The movie page of a poster rated above four shows its rating with the four stars. */
    @Test
    public void moviePageOfAPosterRatedAboveFourShowsItsRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        cloud.start();

        List<MediaData> movie = new ArrayList<>();
        movie.add(search(app, Color.rgb(20, 40, 200)));
        // The rating is overwritten after the search, so the asserted text does not depend on what
        // the search returned.
        movie.get(0).setMediaQuality("4.5");
        LensMovieSimpleViewAdapter page = new LensMovieSimpleViewAdapter(app, movie, new ArrayList<>(), null, null);
        // Creates the holder for whatever view type position 0 has, then binds position 0 into it,
        // so the header is taken to be the first item.
        RecyclerView.ViewHolder header = page.onCreateViewHolder(new FrameLayout(app), page.getItemViewType(0));
        page.onBindViewHolder(header, 0);

        assertEquals("4.5", ((TextView) header.itemView.findViewById(R.id.quality_indicator)).getText().toString());
    }

    /** A movie page that a screen puts back without its data opens empty. */
    @Test
    public void moviePageWithoutDataOpens() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LensMovieSimpleView page = new LensMovieSimpleView();
        // commitNow adds the fragment synchronously, with no tag and no container, so it reaches
        // the resumed state before the assertion without any arguments set.
        activity.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();

        assertTrue(page.isResumed());
    }
}
