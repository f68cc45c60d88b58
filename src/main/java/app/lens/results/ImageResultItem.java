/*
 * Card for a plain image search result backed by a BstImageItem. It shows only a thumbnail, with
 * no title, subtitle or footer, and pushes the item's object URL to its subject when emitObjectUrl
 * is called. setItem must run before any getter, since the getters read item directly.
 */
package app.lens.results;

import android.view.View;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;

public final class ImageResultItem extends LensCardItem {

    public BstImageItem item;

    public final io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();

    public ImageResultItem() {
    }

    @Override
    public final int getTitleVisibility() {
        return View.GONE;
    }

    @Override
    public final io.reactivex.subjects.PublishSubject getSubject() {
        return subject;
    }

    @Override
    public final int getSubtitleVisibility() {
        return View.GONE;
    }

    @Override
    public final String getFooter() {
        return null;
    }

    @Override
    public final String getThumbnailUrl() {
        // String.replace swaps every "http:" occurrence for "https:", not only the scheme prefix.
        return item.getThumbUrl().replace("http:", "https:");
    }

    @Override
    public final void emitObjectUrl() {
        String objectUrl = item.getObjUrl();
        // ItemAttacher subscribes a ResultConsumer of kind 2 here, which passes the URL to
        // owner.linkOpener.
        subject.onNext(objectUrl);
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final void setItem(Object object) {
        this.item = (BstImageItem) object;
    }
}
