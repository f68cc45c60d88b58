/*
 * Drives the lens card adapters directly. Failure listeners are called by hand to check that each
 * drops its own item, a small PNG is loaded into real list views, and a discover card is bound
 * several times before a click. The adapters' lists are assigned or filled through their fields
 * before any view uses them.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ImageResult;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.holder.DiscoverCardHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.search.bing.BingItemViewHolder;
import app.search.bing.BingResultRequestListener;

/** The image lists of the lens cards: failed loads drop their own item, still images show, card clicks reach observers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensCardListsTest {
    /**
     * Builds a result whose two file URLs point under /nonexistent/, so no real file stands behind
     * them; the failure tests trigger onLoadFailed themselves.
     */
    private static ImageResult item(String name) {
        return new ImageResult(name, "https://example.org/" + name, "file:///nonexistent/" + name + ".gif", "file:///nonexistent/" + name + ".png");
    }

    /** Two image cards fail to load, the first one first: each drops its own item from both lists. */
    @Test
    public void failedCardLoadsRemoveTheirOwnItems() {
        ImageResult a = item("a"), b = item("b"), c = item("c");
        LensCardAdapter adapter = new LensCardAdapter();
        adapter.mBingResultList = new ArrayList<>(Arrays.asList(a, b, c));
        // Each list gets its own ArrayList of the same items, so a removal must be made in each.
        adapter.mFloatingScrollAdapter = new ArrayList<>(Arrays.asList(a, b, c));
        PinterestLoadObserver owner = new PinterestLoadObserver(adapter);
        new RemoveItemListener(owner, a).onLoadFailed(null, null, null, false);
        // Removing a shifts b from index 1 to 0: [a, b, c] becomes [b, c], then [c]. A listener
        // that removed by its first index would take c instead of b.
        new RemoveItemListener(owner, b).onLoadFailed(null, null, null, false);
        assertEquals(Arrays.asList(c), adapter.mBingResultList);
        assertEquals(Arrays.asList(c), adapter.mFloatingScrollAdapter);
    }

    /** All three GIFs of the full view fail in order: each goes, and each removal notified is one made. */
    @Test
    public void failedGifLoadsRemoveTheirOwnItemsAndNotifyOnlyThose() {
        ImageResult a = item("a"), b = item("b"), c = item("c");
        BingCardAdapter adapter = new BingCardAdapter();
        // The cast assumes the adapter starts with an ArrayList; items are added through it, so
        // results and the adapter share one list.
        ArrayList<ImageResult> results = (ArrayList<ImageResult>) adapter.mBingResultList;
        results.addAll(Arrays.asList(a, b, c));
        List<Integer> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Records only the start of each removed range, giving one entry per notification.
                removed.add(positionStart);
            }
        });
        BingCallbackAdapter callback = new BingCallbackAdapter(adapter, 6);
        for (ImageResult failed : Arrays.asList(a, b, c)) {
            // The load-failure arguments are null; the listener is given the item and its name up
            // front.
            new BingResultRequestListener(null, callback, failed, failed.getName()).onLoadFailed(null, null, null, false);
        }
        assertEquals(0, results.size());
        // Each removal takes the head of what is left: [a, b, c] at 0, [b, c] at 0, [c] at 0. So
        // three zeros mean three notifications, one per removal.
        assertEquals(Arrays.asList(0, 0, 0), removed);
    }

    /** A still PNG as a result's content shows in the image card and in the GIF full view. */
    @Test
    public void stillImageIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "still.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored; the file holds a 64 by 64 red
            // square.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(png).toString();
        // The same file URL fills both image fields, so whichever one the views load is the still
        // PNG.
        ImageResult still = new ImageResult("still", "https://example.org/still", url, url);

        LensCardAdapter cards = new LensCardAdapter();
        cards.mBingResultList = new ArrayList<>(Arrays.asList(still));
        BingCardAdapter gifs = new BingCardAdapter();
        ((ArrayList<ImageResult>) gifs.mBingResultList).add(still);
        RecyclerView cardList = new RecyclerView(activity);
        cardList.setLayoutManager(new LinearLayoutManager(activity));
        cardList.setAdapter(cards);
        RecyclerView gifList = new RecyclerView(activity);
        gifList.setLayoutManager(new LinearLayoutManager(activity));
        gifList.setAdapter(gifs);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each list gets 600 by 300 of the 600 by 600 root.
        root.addView(cardList, 600, 300);
        root.addView(gifList, 600, 300);
        activity.setContentView(root, new FrameLayout.LayoutParams(600, 600));
        // Laid out at once, so the holders are there before a failed load could remove them.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 600);

        // Both holders are fetched for position 0 and cast to the types each adapter is expected
        // to create.
        ImageView card = ((RecoilImageViewHolder) cardList.findViewHolderForAdapterPosition(0)).imageView;
        ImageView gif = ((BingItemViewHolder) gifList.findViewHolderForAdapterPosition(0)).image;
        // Glide decodes off the main thread and posts the result to it.
        for (int i = 0; i < 100 && (card.getDrawable() == null || gif.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(card.getDrawable());
        assertNotNull(gif.getDrawable());
    }

    /** A discover card bound three times, as recycling does, passes one tap on to its observer once. */
    @Test
    public void discoverCardClickIsHeardOnceAfterRebinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverCardHolder holder = DiscoverCardHolder.createInstance(activity, new FrameLayout(activity), null);
        BaseModeData data = new BingGifModeData("x");
        data.setStatus(BaseModeData.Status.STATUS_COMPLETE);
        List<BaseModeData> dataList = new ArrayList<>(Arrays.asList(data));
        // The same list is bound three times; the expected list below has one entry, so a tap
        // reported once per bind would give three.
        holder.onBindView(dataList);
        holder.onBindView(dataList);
        holder.onBindView(dataList);
        List<Integer> heard = new ArrayList<>();
        // The subscription comes after all the binds, so only the tap is heard.
        holder.getClickObserver().subscribe(heard::add);
        holder.itemView.performClick();
        // The observer receives the data's vision mode.
        assertEquals(Arrays.asList(data.getVisionMode()), heard);
    }
}
