/*
 * Binds a text-mining result card holding two vertical lists, one of keywords and one of user
 * tags, each backed by its own adapter set up in the constructor. onBindView passes both lists
 * from TextMiningModeData to the adapters when the status is STATUS_COMPLETE; any other status
 * only logs. Both lists share a single touch listener, so a drag inside either list is not taken
 * over by its ancestors.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.textmining.TextMiningModeData;

import io.reactivex.Observable;

import java.util.List;

public class TextMiningCardHolder extends DiscoverViewHolder {
    private static final String TAG = TextMiningCardHolder.class.getSimpleName();
    private RecyclerView recyclerViewUserTags;
    private RecyclerView recyclerViewKeywords;
    private RecylcerViewTextMiningKeywordsAdapter textMiningKeywordsAdapter;
    private RecylcerViewUserTagsAdapter userTagsAdapter;
    // Keeps the parent from stealing move events so the inner lists can scroll
    private RecyclerView.OnItemTouchListener scrollTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            // On each move event the list's direct parent is asked, and through it every ancestor,
            // not to intercept; returning false lets the list itself still handle the touch.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }

            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }
    };

    public TextMiningCardHolder(@NonNull View itemView) {
        super(itemView);
        recyclerViewUserTags = itemView.findViewById(R.id.recyclerViewUserTags);
        recyclerViewKeywords = itemView.findViewById(R.id.recyclerViewKeywords);

        // The same listener object serves both lists, since it holds no state and acts only on the
        // list passed to it.
        recyclerViewUserTags.addOnItemTouchListener(scrollTouchListener);
        recyclerViewKeywords.addOnItemTouchListener(scrollTouchListener);

        textMiningKeywordsAdapter = new RecylcerViewTextMiningKeywordsAdapter();
        userTagsAdapter = new RecylcerViewUserTagsAdapter();

        recyclerViewKeywords.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                RecyclerView.VERTICAL,
                false));
        recyclerViewKeywords.setAdapter(textMiningKeywordsAdapter);
        recyclerViewUserTags.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                RecyclerView.VERTICAL,
                false));
        recyclerViewUserTags.setAdapter(userTagsAdapter);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public Observable<View> getClickObserver() {

        return super.getClickObserver();
    }

    @Override
    public void onBindView(BaseModeData baseModeData) {

        // Other statuses leave both adapters with whatever items they held before.
        if (baseModeData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            TextMiningModeData textMiningModeData = (TextMiningModeData) baseModeData;

            // The adapters copy these lists, and a null list throws NullPointerException in
            // updateItems.
            List<String> keywords = textMiningModeData.getKeywordList();
            textMiningKeywordsAdapter.updateItems(keywords);

            List<String> userTags = textMiningModeData.getUserTagList();
            userTagsAdapter.updateItems(userTags);
        } else {
            Log.d(TAG, "no result");
        }
    }
}
