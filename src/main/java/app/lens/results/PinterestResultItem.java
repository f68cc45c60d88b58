/*
 * Card backed by a PinterestData record whose fields drive all of its text, thumbnail and click
 * output. setItem stores a field-by-field copy, and emitObjectUrl pushes the copy's object URL to
 * clicks, where ItemAttacher's subscription picks it up.
 */
package app.lens.results;

import android.text.TextUtils;
import android.view.View;

import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;

public final class PinterestResultItem extends LensCardItem {
    public PinterestData data;

    public final io.reactivex.subjects.PublishSubject clicks = io.reactivex.subjects.PublishSubject.create();

    public PinterestResultItem() {
    }

    @Override
    public final int getTitleVisibility() {
        // Hidden for a null or empty title or exactly one space, while two spaces still show; the
        // subtitle rule below is the same.
        return TextUtils.isEmpty(data.title) || data.title.equals(" ") ?
                View.GONE :
                View.VISIBLE;
    }

    @Override
    public final io.reactivex.subjects.PublishSubject getSubject() {
        return clicks;
    }

    @Override
    public final int getSubtitleVisibility() {
        return TextUtils.isEmpty(data.subtitle) || data.subtitle.equals(" ") ?
                View.GONE :
                View.VISIBLE;
    }

    @Override
    public final String getFooter() {
        return data.footer;
    }

    @Override
    public final String getThumbnailUrl() {
        return data.thumbnailUrl;
    }

    @Override
    public final void emitObjectUrl() {
        String objectUrl = data.objectUrl;
        clicks.onNext(objectUrl);
    }

    @Override
    public final String getTitle() {
        return data.title;
    }

    @Override
    public final String getSubtitle() {
        return data.subtitle;
    }

    @Override
    public final void setItem(Object object) {
        PinterestData source = (PinterestData) object;
        // A null source still yields an empty copy, so data is not null after setItem.
        PinterestData copy = new PinterestData(0);
        if (source != null) {
            copy.thumbnailUrl = source.thumbnailUrl;
            copy.link = source.link;
            copy.objectUrl = source.objectUrl;
            copy.subtitle = source.subtitle;
            copy.footer = source.footer;
            copy.title = source.title;
            // cursor is read from the first card by SearchResultsViewModel.publishItems; the copy
            // shares references, so metadata is the same object as in source.
            copy.cursor = source.cursor;
            copy.metadata = source.metadata;
        }
        this.data = copy;
    }
}
